// Stand-in for the Firebase SDK Crashlytics' shared executor.
package rb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class k0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
