/*
 * Handles a tap on a store scheme. A user counts as signed in only when the settings store holds a
 * non-blank access token. A signed-out user is sent to the sign-in screen, and a listener is
 * registered under the sign-in result key. A signed-in user gets the purchase dialog with the
 * scheme's id, name and Google price, and a listener is registered under the purchase result key.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.map.model.Scheme
import ru.obtavia.app.R
import app.melrevan.AuthResultListener
import app.melrevan.PurchaseResultListener

class SchemeClickListener(
    private val fragment: SchemesStoreFragment,
) : (Scheme) -> Unit {

    override fun invoke(scheme: Scheme) {
        val settingsStore = fragment.viewModel.settingsStore.getAccessToken()
        // A null token gives null here, which is not equal to false, so both a missing token and a
        // blank one count as signed out.
        val isUserAuthenticated = settingsStore?.isBlank() == false
        if (isUserAuthenticated.not()) {
            fragment.findNavController().navigate(R.id.sign_in_fragment, null, null)
            fragment.setFragmentResultListener(
                "user_authenticated_request_key",
                AuthResultListener(fragment),
            )
        } else {
            val navigateArgs = bundleOf(
                "scheme_id" to scheme.id,
                "scheme_name" to scheme.name,
                "scheme_price" to scheme.prices.google
            )
            fragment.findNavController().navigate(R.id.purchase_dialog, navigateArgs, null)
            fragment.setFragmentResultListener(
                "purchase_request_key",
                PurchaseResultListener(fragment, scheme),
            )
        }
    }
}
