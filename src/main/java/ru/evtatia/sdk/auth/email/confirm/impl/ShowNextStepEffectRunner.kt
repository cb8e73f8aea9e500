/*
 * Turns a ConfirmEmailSuccess action into a ShowNextStep effect carrying its process and emits it
 * through the business logic.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowNextStepEffectRunner(private val logic: EmailConfirmBusinessLogic, private val action: EmailConfirm.Action) {
    
    suspend operator fun invoke() {
        // The cast throws ClassCastException for any other action subtype, so no effect is shown
        // then.
        logic.showEffect(EmailConfirm.Effect.ShowNextStep((action as EmailConfirm.Action.ConfirmEmailSuccess).process))
    }
}
