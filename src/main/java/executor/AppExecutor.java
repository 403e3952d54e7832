package executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The app's shared pool for background work: scans, cleaning, delayed checks. One pool serves the
 * whole process, so the work of all screens shares the same few threads.
 */
public final class AppExecutor extends ScheduledThreadPoolExecutor {
    public AppExecutor() {
        super(4);
    }

    /** Holds the one pool; it is created on first use. */
    public static final class Holder {
        public static final AppExecutor INSTANCE = new AppExecutor();
    }
}
