/*
 * Suspending callable that wraps the failure carried by the given action in a ShowFailure effect
 * and passes it to showEffect.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class ShowFailureEffectCoroutine(
    private val logic: PasswordEnterBusinessLogic,
    private val action: PasswordEnter.Action
) {

    suspend operator fun invoke() {
        logic.showEffect(
            PasswordEnter.Effect.ShowFailure(
                (action as PasswordEnter.Action.PasswordRecoveryFailure).failure
            )
        )
    }
}
