// Stand-in for the Google data-transport library inside the ad SDKs: the guard that runs a critical section against the store. Without a database
// it just runs it.
package sync;

public final class SyncGuard {
    public interface CriticalSection {
        Object execute();
    }

    public static Object run(CriticalSection section) {
        return section.execute();
    }
}
