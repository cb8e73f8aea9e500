/*
 * Function object that, given a content-state builder, calls input on it with a block that builds
 * a DispatchContentStateCoroutine from the held store and that builder and runs it.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

internal class ContentStateLauncher(
    private val store: H_2<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>
) : (F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>) -> Unit {

    override fun invoke(builder: F_2.a_2<PasswordEnter.State.Content, PasswordEnter.Action>) {
        builder.input { DispatchContentStateCoroutine(store, builder).invoke() }
    }
}
