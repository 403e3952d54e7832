/*
 * Marshals module-creation calls for the second loader interface into Parcels, writing wrapper,
 * name, version and a second wrapper in that order, then transacting and reading one
 * IObjectWrapper from the reply.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import ipc.ParcelReader;
import ipc.ParcelWriter;

/**
 * Proxy for the IDynamiteLoaderV2 binder interface.
 */
public final class DynamiteLoaderV2Proxy extends ipc.BaseProxy {

  public DynamiteLoaderV2Proxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }

  /**
   * Code 2 here carries four arguments, while code 2 in DynamiteLoaderProxy carries three, so each
   * code belongs to its descriptor.
   */
  public final IObjectWrapper createModule(IObjectWrapper wrapper, String name, int version, IObjectWrapper obj) throws RemoteException {
    Parcel data = obtainData();
    ParcelWriter.writeInterface(data, wrapper);

    data.writeString(name);
    data.writeInt(version);
    ParcelWriter.writeInterface(data, obj);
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
    // Same layout as createModule, sent with code 3.
    Parcel reply = transact(3, data);
    IObjectWrapper result = ParcelReader.readObjectWrapper(reply);
    return result;
  }
}
