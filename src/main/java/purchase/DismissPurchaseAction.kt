/*
 * Dismisses the purchase screen by clearing its UI state, then sending a false result.
 */
package purchase

import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment

class DismissPurchaseAction(private val fragment: PurchaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.postUiState(null)
        PurchaseFragment.sendResult(fragment, false)
    }
}
