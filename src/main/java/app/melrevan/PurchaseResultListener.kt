/*
 * Handles a purchase result for one scheme. When purchase_request_result is true, it calls
 * handleBackNavigation, starts a PurchasedStatusJob in the view model's scope and asks
 * purchaseStore to download the scheme. The purchase_request_key listener is cleared in every
 * case.
 */
package app.melrevan

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.map.model.Scheme
import app.support.utils.CompatUtils
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment

class PurchaseResultListener(
    private val fragment: SchemesStoreFragment,
    private val scheme: Scheme
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val isPurchased = bundle.getBoolean("purchase_request_result")
        if (isPurchased) {
            SchemesStoreFragment.handleBackNavigation(fragment)
            val viewModel = fragment.viewModel
            // The job runs in the view model's scope, so it is not tied to the fragment's
            // lifetime.
            viewModel.viewModelScope.launch {
                PurchasedStatusJob(viewModel, scheme.id).run()
            }
            fragment.viewModel.purchaseStore.download(scheme, false)
        }
        CompatUtils.clearFragmentResultListener(fragment, "purchase_request_key")
    }
}
