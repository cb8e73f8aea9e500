// Stand-in for the RuStore review provider's fetch callback binder (the SDK is not served).
package app.review.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface FetchReviewCallback extends IInterface {
    abstract class Stub extends Binder implements FetchReviewCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
