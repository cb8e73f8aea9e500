/*
 * Asks the interactor to resend the confirmation email for a Retry action and returns its result.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ConfirmEmailResendContinuation(
    private val businessLogic: EmailConfirmBusinessLogic,
    private val action: EmailConfirm.Action
) {
    /**
     * Any action other than Retry throws ClassCastException here.
     */
    suspend operator fun invoke() =
        businessLogic.interactor.confirmEmailResend(action as EmailConfirm.Action.Retry)
}
