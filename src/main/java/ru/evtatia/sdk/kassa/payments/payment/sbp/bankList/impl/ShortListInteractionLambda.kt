/*
 * Handles a ShortBankListStatusProgress state by giving scope.input two blocks: one returns
 * logic.effect for that state, the other saves logic.bankList through the interactor.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.input

internal class ShortListInteractionLambda(
    private val logic: BankListBusinessLogic
) : (F_2.a_2<BankListState.ShortBankListStatusProgress, BankListEvent>) -> Unit {
    override fun invoke(scope: F_2.a_2<BankListState.ShortBankListStatusProgress, BankListEvent>) {
        scope.input {
            logic.effect(scope.a)
        }
        // The save goes in its own input call, made after the effect's.
        scope.input {
            logic.interactor.saveBankList(logic.bankList)
        }
    }
}
