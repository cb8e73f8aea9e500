package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.march.F_2

// Returns whatever the business logic's effect yields for the current state
internal suspend fun shortListContentCoroutine(
    logic: BankListBusinessLogic,
    scope: F_2.a_2<BankListState.FullBankListContent, BankListEvent>
) = logic.effect(scope.a)
