/*
 * When the stored access token is null or blank, this navigates to phone confirmation. Otherwise
 * it opens the purchase screen with the scheme's id, name and store price. It then registers a
 * PurchaseResultListener under "purchase_request_key", and that listener clears itself after
 * handling one result.
 */
package app.map

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.map.model.Scheme
import ru.obtavia.R

internal class PurchaseClickAction(
    private val owner: RouteFragment,
    private val scheme: Scheme
) : () -> Unit {
    override fun invoke() {
        if (owner.mapViewModel.tokenStorage.getAccessToken().isNullOrBlank()) {
            owner.findNavController()
                .navigate(R.id.phoneConfirmationFragment, null, null)
        } else {
            owner.findNavController().navigate(
                R.id.purchaseFragment,
                bundleOf(
                    "scheme_id" to scheme.id,
                    "scheme_name" to scheme.name,
                    "scheme_price" to scheme.prices.google
                ),
                null
            )

            // Registering again under the same key replaces the earlier listener, so only the most
            // recent scheme receives the purchase result.
            owner.setFragmentResultListener(
                "purchase_request_key",
                PurchaseResultListener(
                    owner,
                    scheme
                )
            )
        }
    }
}
