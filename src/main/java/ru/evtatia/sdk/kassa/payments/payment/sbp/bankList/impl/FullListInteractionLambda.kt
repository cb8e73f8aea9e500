package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import extensions.launchInput
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2

internal class FullListInteractionLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState, BankListEvent>) -> Unit {
    override fun invoke(scope: F_2.a_2<BankListState, BankListEvent>) {
        // ErrorCallback is launched before the save, and the save runs through its own separate
        // launchInput call.
        scope.launchInput(ErrorCallback(logic, scope, null))
        scope.launchInput {
            // logic.bankList is read inside the block, when it runs.
            logic.interactor.saveBankList(logic.bankList)
        }
    }
}
