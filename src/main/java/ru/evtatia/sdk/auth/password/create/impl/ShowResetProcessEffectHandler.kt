/*
 * Emits the ResetProcess effect, which takes no data, so this handler needs no action or state.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate

class ShowResetProcessEffectHandler(private val logic: PasswordCreateBusinessLogic) {
    suspend operator fun invoke() {
        logic.showEffect(PasswordCreate.Effect.ResetProcess)
    }
}
