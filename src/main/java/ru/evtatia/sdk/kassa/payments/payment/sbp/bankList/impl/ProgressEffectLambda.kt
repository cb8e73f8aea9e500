package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.input

/**
 * Only handles ShortBankListContent states; the value logic.effect returns from the block goes to
 * input, with no other work.
 */
internal class ProgressEffectLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState.ShortBankListContent, BankListEvent>) -> Unit {
    override fun invoke(scope: F_2.a_2<BankListState.ShortBankListContent, BankListEvent>) {
        scope.input {
            logic.effect(scope.a)
        }
    }
}
