/*
 * Fragment-result callback for SchemesStoreFragment: a true user_authenticated_id flag triggers
 * handleBackNavigation, a missing flag reads as false, and either way the
 * user_authenticated_request_key listener is cleared.
 */
package app.melrevan

import android.os.Bundle
import app.support.utils.CompatUtils
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment

class AuthResultListener(
    private val fragment: SchemesStoreFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val isUserAuthenticated = bundle.getBoolean("user_authenticated_id")
        if (isUserAuthenticated) {
            SchemesStoreFragment.handleBackNavigation(fragment)
        }
        CompatUtils.clearFragmentResultListener(fragment, "user_authenticated_request_key")
    }
}
