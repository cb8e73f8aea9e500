/*
 * Bank list actions: retry, dismiss, or opening a bank's deeplink.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

sealed class BankListAction {
    object Retry : BankListAction()
    object Dismiss : BankListAction()
    data class OpenBank(val deeplink: String) : BankListAction()
}
