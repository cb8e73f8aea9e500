/*
 * Callback that receives a Bundle together with a String key.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleEntryListener {
    void onBundleEntry(Bundle bundle, String key);
}
