/*
 * Sends the held action to the interactor's email resend confirmation whenever the runner is
 * invoked.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ConfirmResendValidRunner(private val logic: EmailConfirmBusinessLogic, private val action: EmailConfirm.Action) {
    
    /**
     * The action must be a Retry; any other subtype throws ClassCastException here.
     */
    suspend operator fun invoke() = logic.interactor.confirmEmailResend(action as EmailConfirm.Action.Retry)
}
