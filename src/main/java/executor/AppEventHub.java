package executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The app's shared pool for background work: scans, cleaning, delayed checks. One pool serves the
 * whole process, so the work of all screens shares the same few threads.
 */
public final class AppEventHub extends ScheduledThreadPoolExecutor {
    public AppEventHub() {
        super(4);
    }

    /** Holds the one pool; it is created on first use. */
    public static final class Holder {
        public static final AppEventHub INSTANCE = new AppEventHub();
    }

    /** The same pool under the name some screens use. */
    public static final class SharedExecutor {
        public static final AppEventHub ThreadUtils = Holder.INSTANCE;
    }
}
