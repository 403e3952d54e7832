// Stand-in for the Firebase SDK installations' cross-process lock. One process runs here, so a
// plain in-process lock does the work.
package q9;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class x3_2 {
    public static final ReentrantLock LOCK = new ReentrantLock();

    public static x3_2 a(Context context) {
        LOCK.lock();
        return new x3_2();
    }

    public final void b() {
        LOCK.unlock();
    }
}
