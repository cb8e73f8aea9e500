/*
 * Suspending invoke passes sink.a to logic.showState, with the sink typed to Content states and
 * SmsConfirm actions.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

internal class ShowContentState2(
    private val logic: SmsConfirmBusinessLogic,
    private val sink: F_2.a_2<SmsConfirm.State.Content, SmsConfirm.Action>
) {

    suspend operator fun invoke() = logic.showState(sink.a)
}
