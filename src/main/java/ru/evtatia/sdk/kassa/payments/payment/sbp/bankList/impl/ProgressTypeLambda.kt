package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import extensions.launchInput
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2

internal class ProgressTypeLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState.Error, BankListEvent>) -> Unit {
    /**
     * Only handles Error states; the value logic.effect returns from the block goes to
     * launchInput, with no other work.
     */
    override fun invoke(scope: F_2.a_2<BankListState.Error, BankListEvent>) {
        scope.launchInput {
            logic.effect(scope.a)
        }
    }
}
