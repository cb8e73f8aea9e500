/*
 * Clears the payment status, then asks the view model to re-check the current invoice's status.
 */
package purchase

import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment

class ResetAndReloadAction(private val fragment: PurchaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.mutableStatus.value = null
        fragment.viewModel.checkCurrentInvoiceStatus()
    }
}
