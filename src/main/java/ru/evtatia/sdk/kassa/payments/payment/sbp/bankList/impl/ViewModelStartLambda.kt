package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

internal class ViewModelStartLambda(
    private val store: H_2<BankListState, BankListEvent, BankListAction>,
    private val dependencies: BankListViewModelFactory
) : (F_2.a_2<BankListState, BankListEvent>) -> Unit {
    override fun invoke(scope: F_2.a_2<BankListState, BankListEvent>) {
        // Launched before the load below, so the state is shown first.
        scope.input { store.a(scope.a) }
        scope.input {
            // The bank id comes from the screen's arguments; the load's result is returned from
            // the block to input.
            dependencies.interactor.loadBankList(dependencies.args.bankId)
        }
    }
}
