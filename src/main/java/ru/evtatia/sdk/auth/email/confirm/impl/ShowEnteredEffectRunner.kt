/*
 * Emits the ToEmailEntered effect through the business logic each time it is invoked, using no
 * action or state.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm

internal class ShowEnteredEffectRunner(private val logic: EmailConfirmBusinessLogic) {
    
    suspend operator fun invoke() {
        logic.showEffect(EmailConfirm.Effect.ToEmailEntered)
    }
}
