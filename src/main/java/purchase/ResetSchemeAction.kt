/*
 * Clears the view model's payment status without starting another check.
 */
package purchase

import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment

class ResetSchemeAction(private val fragment: PurchaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.mutableStatus.value = null
    }
}
