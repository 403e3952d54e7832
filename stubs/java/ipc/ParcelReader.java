// Stand-in for the gms parcel helper that reads a dynamic object handle from a binder reply and
// recycles the reply; only the dead dynamite loader proxies call it.
package ipc;

import android.os.IBinder;
import android.os.Parcel;

import remote.ObjectHandle;

public final class ParcelReader {
    public static ObjectHandle readObjectHandle(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        return () -> binder;
    }
}
