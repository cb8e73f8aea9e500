package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.input

internal class ProgressTypeLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState.Error, BankListEvent>) -> Unit {
    /**
     * Only handles Error states; the value logic.effect returns from the block goes to
     * input, with no other work.
     */
    override fun invoke(scope: F_2.a_2<BankListState.Error, BankListEvent>) {
        scope.input {
            logic.effect(scope.a)
        }
    }
}
