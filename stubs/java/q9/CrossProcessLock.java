// Stand-in for the Firebase SDK installations' cross-process lock. One process runs here, so a
// plain in-process lock does the work.
package q9;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class CrossProcessLock {
    public static final ReentrantLock LOCK = new ReentrantLock();

    public static CrossProcessLock acquire(Context context) {
        LOCK.lock();
        return new CrossProcessLock();
    }

    public final void releaseAndClose() {
        LOCK.unlock();
    }
}
