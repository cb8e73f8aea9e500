/*
 * Maps each PurchaseState from uiState to what the user sees. Success asks for confirmation and
 * continues through PurchaseResultAction. Every other state shows a message and closes the dialog
 * with a false result.
 */
package ru.obtavia.app.ui.fragments.purchase

import purchase.DismissPurchaseAction
import ru.obtavia.app.R
import ui.makeToast
import ui.showConfirmDialog
import ui.showMessageDialog

class PurchaseStateHandler(private val fragment: PurchaseFragment) : (PurchaseState?) -> Unit {

    override fun invoke(state: PurchaseState?) {
        // Null is posted by PurchaseResultAction to clear the state and is ignored.
        if (state == null) return
        when (state) {
            is PurchaseState.Success<*> -> {
                // Declining runs DismissPurchaseAction; confirming runs PurchaseResultAction with
                // this state.
                showConfirmDialog(
                    fragment.requireContext(),
                    R.string.need_confirmation,
                    R.string.confirm,
                    DismissPurchaseAction(fragment),
                    PurchaseResultAction(fragment, state)
                )
            }

            is PurchaseState.Error<*> -> {
                // Shows the error text, then reports false and navigates up.
                showMessageDialog(fragment.requireContext(), state.message)
                PurchaseFragment.sendResult(fragment, false)
            }

            // The three data objects differ only in the toast text; each reports false.
            PurchaseState.AlreadyPurchasedError -> {
                fragment.makeToast(fragment.getString(R.string.already_purchased))
                PurchaseFragment.sendResult(fragment, false)
            }

            PurchaseState.WrongSchemeDataError -> {
                fragment.makeToast(fragment.getString(R.string.wrong_scheme_data_exception_message))
                PurchaseFragment.sendResult(fragment, false)
            }

            PurchaseState.CancelPurchase -> {
                fragment.makeToast(fragment.getString(R.string.order_was_not_placed))
                PurchaseFragment.sendResult(fragment, false)
            }
        }
    }
}
