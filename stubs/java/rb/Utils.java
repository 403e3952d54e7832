// Stand-in for the Firebase SDK Crashlytics' shared executor for task continuations.
package rb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    public static final ExecutorService TASK_CONTINUATION_EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();
}
