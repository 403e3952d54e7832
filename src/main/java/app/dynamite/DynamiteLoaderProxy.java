/*
 * Marshals module-loading calls into Parcels and sends them over a binder under the interface
 * descriptor given to the constructor. Each method writes the wrapper first, then its other
 * arguments in a fixed order, transacts with a fixed code and reads one IObjectWrapper from the
 * reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import ipc.ParcelReader;
import ipc.ParcelWriter;

/**
 * Proxy for the IDynamiteLoader binder interface.
 */
public final class DynamiteLoaderProxy extends ipc.BaseProxy {

  public DynamiteLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }

  /**
   * Sends code 2 with wrapper, name and version; codes and argument order must match the remote
   * side exactly, since the Parcel carries no field names.
   */
  public final IObjectWrapper createModule(IObjectWrapper wrapper, String name, int version) throws RemoteException {
    Parcel data = obtainData();
    ParcelWriter.writeInterface(data, wrapper);

    data.writeString(name);
    data.writeInt(version);
    Parcel reply = transact(2, data);
    IObjectWrapper result = ParcelReader.readObjectWrapper(reply);
    return result;
  }

  public final IObjectWrapper createModuleWithContext(IObjectWrapper wrapper, String name, int version,
          IObjectWrapper context) throws RemoteException {
    Parcel data = obtainData();
    ParcelWriter.writeInterface(data, wrapper);

    data.writeString(name);
    data.writeInt(version);
    ParcelWriter.writeInterface(data, context);

    // Code 8 carries the same fields as createModule plus a second wrapper written last.
    Parcel reply = transact(8, data);
    IObjectWrapper result = ParcelReader.readObjectWrapper(reply);
    return result;
  }

  public final IObjectWrapper getModuleVersion(IObjectWrapper wrapper, String name, int version) throws RemoteException {
    Parcel data = obtainData();
    ParcelWriter.writeInterface(data, wrapper);

    data.writeString(name);
    data.writeInt(version);
    // Code 4; the reply is read as an IObjectWrapper, like the other calls.
    Parcel reply = transact(4, data);
    IObjectWrapper result = ParcelReader.readObjectWrapper(reply);
    return result;
  }

  public final IObjectWrapper createModuleLocal(IObjectWrapper wrapper, String name, boolean enabled, long value) throws RemoteException {
    Parcel data = obtainData();
    ParcelWriter.writeInterface(data, wrapper);

    data.writeString(name);
    // The boolean goes over as an int, 1 for true and 0 for false, followed by the long, with code
    // 7.
    data.writeInt(enabled ? 1 : 0);
    data.writeLong(value);
    Parcel reply = transact(7, data);
    IObjectWrapper result = ParcelReader.readObjectWrapper(reply);
    return result;
  }
}
