/*
 * Holds one RemoteAppUpdateCallbacks built from the given Context at construction.
 */
package app.review.aidl;

import android.content.Context;

public final class ReviewServiceClient {
    public final RemoteAppUpdateCallbacks proxy;

    public ReviewServiceClient(Context context) {
        proxy = new RemoteAppUpdateCallbacks(context);
    }
}
