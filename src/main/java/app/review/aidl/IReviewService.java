/*
 * Binder client for a remote review service with two calls, transaction codes 1 and 2, each
 * handing the service a callback binder. Stub.Proxy implements both by marshalling arguments into
 * a Parcel and calling transact on the remote IBinder. Each call writes the interface descriptor
 * first, then its arguments in a fixed order the service side must read back identically, and
 * rethrows any exception the reply carries. Both parcels are recycled in finally, even when
 * transact throws.
 */
package app.review.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReviewService extends IInterface {
    void fetchReview(String packageName, FetchReviewCallback.Stub callback) throws RemoteException;

    void sendReview(Bundle reviewInfo, String packageName, SendReviewCallback.Stub callback) throws RemoteException;

    abstract class Stub extends Binder implements IReviewService {
        public static final int defaultCode;

        static {
            defaultCode = 0;
        }

        public static final class Proxy implements IReviewService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void fetchReview(String packageName, FetchReviewCallback.Stub callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("ru.vk.store.provider.review.ReviewProvider");
                    _data.writeString(packageName);
                    _data.writeStrongInterface(callback);
                    // Flags 0 make this a synchronous call that blocks until the reply arrives.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendReview(Bundle reviewInfo, String packageName, SendReviewCallback.Stub callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("ru.vk.store.provider.review.ReviewProvider");
                    // The Bundle is optional, so a 1 or 0 marker precedes it and tells the reader
                    // whether contents follow.
                    if (reviewInfo != null) {
                        _data.writeInt(1);
                        reviewInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(packageName);
                    _data.writeStrongInterface(callback);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
