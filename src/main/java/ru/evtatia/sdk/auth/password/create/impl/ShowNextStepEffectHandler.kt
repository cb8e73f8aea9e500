/*
 * Emits a ShowNextStep effect carrying the process from a SetPasswordSuccess action; passing any
 * other action makes the cast throw, so no effect is emitted.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowNextStepEffectHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
) {
    suspend operator fun invoke() {
        logic.showEffect(
            PasswordCreate.Effect.ShowNextStep(
                (action as PasswordCreate.Action.SetPasswordSuccess).process
            )
        )
    }
}
