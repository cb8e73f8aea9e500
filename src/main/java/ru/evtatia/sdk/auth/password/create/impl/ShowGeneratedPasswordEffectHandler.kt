/*
 * Emits a ShowGeneratedPassword effect with the password taken from the action; only a
 * SetGeneratedPassword action works, since any other type makes the cast throw.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowGeneratedPasswordEffectHandler(
    private val logic: PasswordCreateBusinessLogic,
    private val action: PasswordCreate.Action,
) {
    suspend operator fun invoke() {
        logic.showEffect(
            PasswordCreate.Effect.ShowGeneratedPassword(
                (action as PasswordCreate.Action.SetGeneratedPassword).password
            )
        )
    }
}
