package scan;

import java.util.concurrent.Future;

/**
 * The running state of a background scan: the work, the flag that stops it and its future.
 */
public class ScanState {
    public Runnable runnable;
    /**
     * Read by the scan between rows, and set from the main thread to stop it.
     */
    public volatile boolean stopped;
    public Future<?> future;
}
