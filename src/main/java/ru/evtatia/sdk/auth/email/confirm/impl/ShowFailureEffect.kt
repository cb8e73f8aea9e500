/*
 * Turns a technical-error action into a ShowFailure effect carrying its failure and passes it to
 * showEffect.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowFailureEffect(
    private val logic: EmailConfirmBusinessLogic,
    private val action: EmailConfirm.Action
) {
    /**
     * The action must be ConfirmEmailTechnicalError, or the cast throws ClassCastException before
     * any effect is shown.
     */
    suspend operator fun invoke() {
        logic.showEffect(
            EmailConfirm.Effect.ShowFailure(
                (action as EmailConfirm.Action.ConfirmEmailTechnicalError).failure
            )
        )
    }
}
