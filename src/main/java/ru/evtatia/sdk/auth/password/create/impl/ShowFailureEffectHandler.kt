/*
 * Emits a ShowFailure effect carrying the action's failure; the action must be
 * PasswordCreateFailure, or the cast throws ClassCastException before any effect is shown.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowFailureEffectHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
) {
    suspend operator fun invoke() {
        logic.showEffect(
            PasswordCreate.Effect.ShowFailure((action as PasswordCreate.Action.PasswordCreateFailure).failure)
        )
    }
}
