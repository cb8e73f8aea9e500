/*
 * Turns a ForgotEmailSuccess action into a ShowNextStep effect carrying its process and passes it
 * to showEffect.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowNextStepEffect(
    private val logic: EmailConfirmBusinessLogic,
    private val action: EmailConfirm.Action
) {
    /**
     * Any other action type makes the cast throw ClassCastException, so no effect is shown.
     */
    suspend operator fun invoke() {
        logic.showEffect(
            EmailConfirm.Effect.ShowNextStep(
                process = (action as EmailConfirm.Action.ForgotEmailSuccess).process
            )
        )
    }
}
