/*
 * Forwards context member a, typed with the Progress state and Action, to showState exactly as
 * ShowProgressState does.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2

internal class ShowRecoveryProgressState(
    private val logic: PasswordEnterBusinessLogic,
    private val context: F_2.a_2<PasswordEnter.State.Progress, PasswordEnter.Action>
) {
    suspend operator fun invoke() = logic.showState(context.a)
}
