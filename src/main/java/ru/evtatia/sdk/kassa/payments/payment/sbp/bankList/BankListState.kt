/*
 * Models each state of a bank list screen: short-list and full-list variants for progress, content
 * and error, plus a general error and a missing-activity error. Short-list states also carry the
 * full list, and the missing-activity error carries a previous state.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

import android.content.ActivityNotFoundException
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankItem

sealed class BankListState {
    object Initial : BankListState() {
        /**
         * An object gets no generated data-class toString, so this override returns the simple
         * class name.
         */
        override fun toString(): String = Initial::class.java.simpleName
    }

    data class ShortBankListStatusProgress(
        val shortBankList: List<BankItem>,
        val fullBankList: List<BankItem>
    ) : BankListState()

    data class ShortBankListContent(
        val shortBankList: List<BankItem>,
        val fullBankList: List<BankItem>
    ) : BankListState()

    data class PaymentShortBankListStatusError(
        val throwable: Throwable,
        val shortBankList: List<BankItem>,
        val fullBankList: List<BankItem>
    ) : BankListState()

    data class FullBankListStatusProgress(
        val fullBankList: List<BankItem>,
        val showBackNavigation: Boolean
    ) : BankListState()

    data class FullBankListContent(
        val bankList: List<BankItem>,
        val showBackNavigation: Boolean,
        val searchText: String,
        val searchedBanks: List<BankItem>
    ) : BankListState() {
        /**
         * This constructor fills in an empty search text and an empty searched list, so callers
         * need not pass search fields.
         */
        constructor(
            bankList: List<BankItem>,
            showBackNavigation: Boolean
        ) : this(bankList, showBackNavigation, "", emptyList())
    }

    data class PaymentFullBankListStatusError(
        val throwable: Throwable,
        val bankList: List<BankItem>,
        val showBackNavigation: Boolean
    ) : BankListState()

    data class Error(
        val throwable: Throwable,
    ) : BankListState()

    /**
     * Pairs the failed-launch exception with the previous state, which may be any BankListState,
     * including another ActivityNotFoundError.
     */
    data class ActivityNotFoundError(
        val throwable: ActivityNotFoundException,
        val previosListState: BankListState
    ) : BankListState()
}
