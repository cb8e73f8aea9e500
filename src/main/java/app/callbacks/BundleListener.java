/*
 * Single-method callback that receives one Bundle.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleListener {
    void onBundle(Bundle bundle);
}
