/*
 * Emits ShowNextStep through the logic with the action's process; the action must be
 * EnterPasswordSuccess or the cast throws ClassCastException.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal class ShowEnterSuccessStep(
    private val logic: PasswordEnterBusinessLogic,
    private val action: PasswordEnter.Action
) {
    suspend operator fun invoke() {
        logic.showEffect(PasswordEnter.Effect.ShowNextStep((action as PasswordEnter.Action.EnterPasswordSuccess).process))
    }
}
