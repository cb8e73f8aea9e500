/*
 * Sends invalidated table names across the binder held in remote. The parcel carries the interface
 * token and then the names, and goes out as a one-way call with code 1, so no reply parcel is used
 * or awaited.
 */
package room.runtime;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Proxy implementation of {@link MultiInstanceInvalidationCallback}.
 */
public final class MultiInstanceInvalidationProxy implements MultiInstanceInvalidationCallback {
  public IBinder remote;

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public void notifyInvalidated(String[] tables) throws RemoteException {
    android.os.Parcel data = android.os.Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStringArray(tables);
      remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      // Recycling in finally returns the parcel even when transact throws.
      data.recycle();
    }
  }
}
