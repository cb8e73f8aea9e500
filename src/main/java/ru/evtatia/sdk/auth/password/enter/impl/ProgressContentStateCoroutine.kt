/*
 * Suspending callable with the same body as the failure variant: it forwards the builder's a value
 * to showState.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2

internal class ProgressContentStateCoroutine(
    private val logic: PasswordEnterBusinessLogic,
    private val scope: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>
) {

    suspend operator fun invoke() = logic.showState(scope.a)
}
