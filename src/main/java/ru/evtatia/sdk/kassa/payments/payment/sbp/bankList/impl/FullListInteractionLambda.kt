package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.input

internal class FullListInteractionLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState, BankListEvent>) -> Unit {
    override fun invoke(scope: F_2.a_2<BankListState, BankListEvent>) {
        // The state is shown before the save, and the save runs through its own separate
        // input call.
        scope.input { logic.effect(scope.a) }
        scope.input {
            // logic.bankList is read inside the block, when it runs.
            logic.interactor.saveBankList(logic.bankList)
        }
    }
}
