/*
 * Suspending callable that passes the builder's a value to the store's a method and returns
 * whatever that call returns.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal class DispatchContentStateCoroutine(
    private val store: H_2<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>,
    private val scope: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>
) {

    suspend operator fun invoke() = store.a(scope.a)
}
