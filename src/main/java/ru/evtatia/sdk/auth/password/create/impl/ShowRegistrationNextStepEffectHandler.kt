/*
 * Emits a ShowRegistrationNextStep effect carrying the process from a
 * RegistrationSetPasswordSuccess action; any other action type makes the cast throw, so the caller
 * must match this action first.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowRegistrationNextStepEffectHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
) {
    suspend operator fun invoke() {
        logic.showEffect(
            PasswordCreate.Effect.ShowRegistrationNextStep(
                (action as PasswordCreate.Action.RegistrationSetPasswordSuccess).process
            )
        )
    }
}
