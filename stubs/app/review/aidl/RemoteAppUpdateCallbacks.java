// Stand-in for the RuStore review SDK's provider client that ReviewServiceClient holds (the SDK is not
// served); it keeps the application context and binds nothing.
package app.review.aidl;

import android.content.Context;

public final class RemoteAppUpdateCallbacks {
    public final Context context;

    public RemoteAppUpdateCallbacks(Context context) {
        this.context = context;
    }
}
