/*
 * Emits a ShowError effect carrying the action's error; the action must be SetPasswordFail, or the
 * cast throws ClassCastException.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowErrorEffectHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
) {
    suspend operator fun invoke() {
        logic.showEffect(
            PasswordCreate.Effect.ShowError((action as PasswordCreate.Action.SetPasswordFail).error)
        )
    }
}
