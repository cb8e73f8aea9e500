/*
 * Passes the transition's `a` value unchanged to logic.showState and returns whatever that call
 * returns.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class ShowContentState(
    private val logic: SmsConfirmBusinessLogic,
    private val transition: F_2.a_2<SmsConfirm.State.Content, SmsConfirm.Action>
) {
    suspend operator fun invoke() = logic.showState(transition.a)
}
