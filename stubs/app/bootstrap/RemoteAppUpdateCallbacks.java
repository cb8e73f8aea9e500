// Stand-in for the RuStore update SDK's binder callbacks of the store's update service (the SDK is not
// served): the service answers with onSuccess or onFailure.
package app.bootstrap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteAppUpdateCallbacks extends IInterface {
    void onFailure(int code, String errorMessage);

    void onSuccess();

    abstract class Stub extends Binder implements RemoteAppUpdateCallbacks {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
