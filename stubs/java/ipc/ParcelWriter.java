// Stand-in for the gms parcel helper that writes a binder interface (or null).
package ipc;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {
    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
