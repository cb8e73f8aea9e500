/*
 * Asks the payment repository whether a scheme is already purchased, using the stored access
 * token, and reports the answer as true or false through the view model's dialog value.
 */
package purchase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.map.model.Scheme
import app.map.model.Outcome
import ru.obtavia.app.ui.fragments.purchase.PurchaseViewModel

suspend fun checkSchemeBeforePurchase(
    viewModel: PurchaseViewModel,
    schemeId: String
) {
    try {
        // Only a Success outcome yields a scheme; any other outcome becomes null and falls through
        // to the run block below, which posts false.
        viewModel.paymentRepository.getSchemeInfo(viewModel.tokenStorage.getAccessToken(), schemeId).run {
            (this as? Outcome.Success<Scheme>)?.value
        }
            ?.also { clientScheme ->
                when (clientScheme.purchased) {
                    true -> {
                        viewModel.paymentRepository.saveSchemes(listOf(clientScheme))
                        viewModel.mutableDialog.postValue(true)
                    }

                    else -> {
                        viewModel.mutableDialog.postValue(false)
                    }
                }
            }
            ?: run {
                viewModel.mutableDialog.postValue(false)
            }
    } catch (ise: IllegalStateException) {
        viewModel.mutableDialog.postValue(false)
        FirebaseCrashlytics.getInstance().recordException(ise)
    }
}
