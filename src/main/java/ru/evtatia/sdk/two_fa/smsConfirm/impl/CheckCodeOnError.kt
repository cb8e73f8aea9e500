/*
 * Checks a CodeChanged action's code through the interactor, taking the expected length from the
 * Error state's session; any other action makes the cast throw.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

class CheckCodeOnError(
    private val logic: SmsConfirmBusinessLogic,
    private val action: SmsConfirm.Action,
    private val error: SmsConfirm.State.Error
) {
    suspend operator fun invoke() =
        logic.interactor.checkCode(
            (action as SmsConfirm.Action.CodeChanged).code,
            error.session.codeLength
        )
}
