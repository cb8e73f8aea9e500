/*
 * Checks a CodeChanged action's code through the interactor against the Content session's code
 * length; any other action makes the cast throw.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class CheckCodeChanged (
    private val action: SmsConfirm.Action,
    private val content: SmsConfirm.State.Content,
    private val logic: SmsConfirmBusinessLogic
) {
    suspend operator fun invoke() =
        logic.interactor.checkCode((action as SmsConfirm.Action.CodeChanged).code, content.session.codeLength)
}
