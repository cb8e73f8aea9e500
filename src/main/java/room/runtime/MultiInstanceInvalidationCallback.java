package room.runtime;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback that receives invalidated table names.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {

    /**
     * The dots restored by replace must match the receiving side's descriptor, which goes first in
     * every parcel.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    /**
     * Notify that {@code tables} have been invalidated.
     *
     * @param tables Invalidated tables.
     */
    void notifyInvalidated(String[] tables) throws RemoteException;
}
