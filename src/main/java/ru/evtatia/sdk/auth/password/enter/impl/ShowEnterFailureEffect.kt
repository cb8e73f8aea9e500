/*
 * Emits ShowFailure through the logic with the action's failure; the action must be
 * PasswordEnterFailure or the cast throws ClassCastException.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class ShowEnterFailureEffect(
    private val logic: PasswordEnterBusinessLogic,
    private val action: PasswordEnter.Action
) {
    suspend operator fun invoke() {
        logic.showEffect(PasswordEnter.Effect.ShowFailure((action as PasswordEnter.Action.PasswordEnterFailure).failure))
    }
}
