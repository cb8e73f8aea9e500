/*
 * Suspending callable that hands the builder's a value to showState on the business logic and
 * returns its result.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2

internal class FailureContentStateCoroutine(
    private val logic: PasswordEnterBusinessLogic,
    private val scope: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>
) {

    suspend operator fun invoke() = logic.showState(scope.a)
}
