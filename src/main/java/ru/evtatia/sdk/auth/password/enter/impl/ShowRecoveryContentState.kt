/*
 * Forwards context member a, typed with the Content state and Action, to showState exactly as
 * ShowContentState does.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2

internal class ShowRecoveryContentState(
    private val logic: PasswordEnterBusinessLogic,
    private val context: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>
) {
    suspend operator fun invoke() = logic.showState(context.a)
}
