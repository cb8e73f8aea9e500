/*
 * Calls the interactor's forgot-email confirmation with the held action, the same call
 * ConfirmForgotInvalidRunner makes.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ConfirmForgotValidRunner(private val logic: EmailConfirmBusinessLogic, private val action: EmailConfirm.Action) {
    
    /**
     * The cast throws ClassCastException unless the action is a Forgot.
     */
    suspend operator fun invoke() = logic.interactor.confirmEmailForgot(action as EmailConfirm.Action.Forgot)
}
