/*
 * Outcomes of a purchase, posted to uiState and turned into dialogs, toasts and results by
 * PurchaseStateHandler.
 */
package ru.obtavia.app.ui.fragments.purchase

sealed class PurchaseState {
    class Success<T>(val value: T? = null) : PurchaseState()
    class Error<T>(val message: String, val payload: T) : PurchaseState()
    data object AlreadyPurchasedError : PurchaseState()
    data object WrongSchemeDataError : PurchaseState()
    data object CancelPurchase : PurchaseState()
}
