/*
 * Suspending callable that passes the builder's a value to showState, exactly as the progress and
 * failure variants do.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2

internal class RecoveryContentStateCoroutine(
    private val logic: PasswordEnterBusinessLogic,
    private val scope: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>
) {

    suspend operator fun invoke() = logic.showState(scope.a)
}
