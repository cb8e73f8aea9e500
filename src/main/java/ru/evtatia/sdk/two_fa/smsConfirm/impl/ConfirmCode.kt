/*
 * Sends a ConfirmCode action's code to the interactor with the Content state's process id and the
 * session's remaining attempts, and returns the interactor's result.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class ConfirmCode(
    private val action: SmsConfirm.Action,
    private val content: SmsConfirm.State.Content,
    private val logic: SmsConfirmBusinessLogic
) {
    suspend operator fun invoke() =
        logic.interactor.confirmCode(
            content.processId,
            (action as SmsConfirm.Action.ConfirmCode).code,
            content.session.attemptsLeft
        )
}
