package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel

/** The bank list screen's arguments: the id its bank list is loaded for. */
data class BankListArgs(val bankId: String)

/** Builds the bank list screen's view model: it starts in Initial and loads the list. */
class BankListViewModelFactory(
    val interactor: BankListInteractor,
    val args: BankListArgs
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<BankListState, BankListEvent, BankListAction>(
            "BankList",
            {
                val builder = F_2.a_2<BankListState, BankListEvent>(BankListState.Initial)
                ViewModelStartLambda(this, this@BankListViewModelFactory).invoke(builder)
                F_2(builder.b, builder.a)
            },
            { BankListBusinessLogic(a, b, interactor, args.bankId) }
        ) as T
}
