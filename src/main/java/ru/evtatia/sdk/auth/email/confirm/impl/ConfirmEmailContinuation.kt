/*
 * Submits the entered code for confirmation, pairing the code held by a Valid state with a Submit
 * action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ConfirmEmailContinuation(
    private val businessLogic: EmailConfirmBusinessLogic,
    private val valid: EmailConfirm.State.Valid,
    private val action: EmailConfirm.Action
) {
    /**
     * The cast throws ClassCastException unless the action is Submit, and confirmEmail's result is
     * returned unchanged.
     */
    suspend operator fun invoke() =
        businessLogic.interactor.confirmEmail(
            code = valid.code,
            action = action as EmailConfirm.Action.Submit
        )
}
