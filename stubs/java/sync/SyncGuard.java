// Stand-in for the Google data-transport library inside the ad SDKs: the guard that runs a
// critical section against the store; only the section type is used.
package sync;

public final class SyncGuard {
    public interface CriticalSection {
        Object execute();
    }
}
