/*
 * Events the bank list business logic takes in. The load and save results come from the
 * interactor. Taps and the search box send the rest, and the effect handler sends ActivityNotFound
 * when no app opens a link.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

import android.content.ActivityNotFoundException
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankItem

/** What happens on the bank list screen: the loads, the saves and the user's actions. */
sealed class BankListEvent {
    /**
     * Each short-list bank is also in the full list: the interactor maps the saved ids onto the
     * full list and keeps their saved order.
     */
    data class LoadBankListSuccess(val shortBankList: List<BankItem>, val fullBankList: List<BankItem>) : BankListEvent()
    data class LoadBankListFailed(val throwable: Throwable) : BankListEvent()
    object BankListSaved : BankListEvent()
    object Retry : BankListEvent()
    object OpenFullList : BankListEvent()
    object Back : BankListEvent()
    data class Search(val searchText: String) : BankListEvent()
    data class SelectBank(val bank: BankItem) : BankListEvent()
    data class BankOpened(val bank: BankItem) : BankListEvent()
    data class ActivityNotFound(val throwable: ActivityNotFoundException) : BankListEvent()
    object Dismiss : BankListEvent()
}
