/*
 * Runs when the user confirms the dialog shown for a Success state, continuing payment from that
 * state's value.
 */
package ru.obtavia.app.ui.fragments.purchase

import purchase.ConfirmationError

class PurchaseResultAction(
    private val fragment: PurchaseFragment,
    private val state: PurchaseState
) : () -> Unit {

    override fun invoke() {
        // Clearing uiState first keeps the same Success dialog from being shown again when
        // LiveData redelivers its last value.
        fragment.viewModel.postUiState(null)

        val confirmationError = (state as PurchaseState.Success<*>).value as ConfirmationError?
        val viewModel = fragment.viewModel
        // A ConfirmationError recreates the invoice with its token and method; null only rechecks
        // the current invoice.
        if (confirmationError != null) {
            viewModel.createSchemeInvoice(confirmationError.purchaseToken, confirmationError.paymentMethodType)
        } else {
            viewModel.checkCurrentInvoiceStatus()
        }
    }
}
