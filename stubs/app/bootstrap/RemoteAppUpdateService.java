// Stand-in for the RuStore update SDK's binder interface of the store's update service (the SDK and the
// store are not available): only a service in this process can be reached; any other binder is refused.
package app.bootstrap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteAppUpdateService extends IInterface {
    void requestUpdateFlow(String packageName, RemoteAppUpdateCallbacks callbacks);

    void requestUpdateFlowLegacy(String packageName, RemoteAppUpdateCallbacks callbacks);

    abstract class Stub extends Binder implements RemoteAppUpdateService {
        private static final String DESCRIPTOR = "app.bootstrap.RemoteAppUpdateService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteAppUpdateService asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteAppUpdateService) {
                return (RemoteAppUpdateService) local;
            }
            throw new IllegalStateException("RuStore update service is not available");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
