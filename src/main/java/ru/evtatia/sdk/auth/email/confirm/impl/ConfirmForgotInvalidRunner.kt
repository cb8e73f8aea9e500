/*
 * Forwards the held action to the interactor's forgot-email confirmation whenever the runner is
 * invoked.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ConfirmForgotInvalidRunner(private val logic: EmailConfirmBusinessLogic, private val action: EmailConfirm.Action) {
    
    /**
     * The action must be a Forgot; any other subtype throws ClassCastException here.
     */
    suspend operator fun invoke() = logic.interactor.confirmEmailForgot(action as EmailConfirm.Action.Forgot)
}
