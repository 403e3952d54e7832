// Stand-in for the Firebase SDK installations, as the dead BackgroundTask branch reads it.
package ic;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b_2 {
    public static final Object m = new Object();

    public final ib.d_2 a;
    public final kc.c_2 c = new kc.c_2();
    public final Executor i = Executors.newSingleThreadExecutor();

    public b_2(ib.d_2 app) {
        this.a = app;
    }

    /** A new installation id for an entry that has none. */
    public final String f(kc.d_2 entry) {
        return UUID.randomUUID().toString();
    }

    public final void i(kc.d_2 entry) {
    }
}
