package purchase

import crashreport.CrashReporter
import model.ClientScheme
import app.map.model.Outcome
import ru.obtavia.app.ui.fragments.purchase.PurchaseViewModel

suspend fun checkSchemeBeforePurchaseCoroutine(
    viewModel: PurchaseViewModel,
    schemeId: String
) {
    try {
        // A non-success outcome or an unpurchased scheme posts false to the dialog.
        viewModel.paymentRepository.getScheme(viewModel.tokenStorage.getToken(), schemeId).run {
            (this as? Outcome.Success<ClientScheme>)?.value
        }
            ?.also { clientScheme ->
                when (clientScheme.purchased) {
                    true -> {
                        // Only purchased schemes are saved, before the dialog receives true.
                        viewModel.paymentRepository.saveSchemes(listOf(clientScheme))
                        viewModel.mutableDialog.post(true)
                    }

                    else -> {
                        viewModel.mutableDialog.post(false)
                    }
                }
            }
            ?: run {
                viewModel.mutableDialog.post(false)
            }
    } catch (ise: IllegalStateException) {
        // IllegalStateException posts false and is reported; other exceptions propagate.
        viewModel.mutableDialog.post(false)
        CrashReporter.getInstance().report(ise)
    }
}
