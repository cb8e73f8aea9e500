// Stand-in for the RuStore review provider's send callback binder (the SDK is not served).
package app.review.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SendReviewCallback extends IInterface {
    abstract class Stub extends Binder implements SendReviewCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
