// Stand-in for the gms parcel helper that reads a dynamic object wrapper from a binder reply and
// recycles the reply; only the dead dynamite loader proxies call it.
package ipc;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelReader {
    public static IObjectWrapper readObjectWrapper(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        return () -> binder;
    }
}
