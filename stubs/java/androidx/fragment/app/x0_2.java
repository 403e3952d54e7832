// Stand-in for a shrunk helper that reads a dynamic object handle from a binder reply; only the
// dead dynamite loader proxies call it.
package androidx.fragment.app;

import android.os.IBinder;
import android.os.Parcel;

import remote.ObjectHandle;

public final class x0_2 {
    public static ObjectHandle d(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        return () -> binder;
    }
}
