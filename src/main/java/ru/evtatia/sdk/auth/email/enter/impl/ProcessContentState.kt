/*
 * Wraps a store call as a suspend function: each invocation reads contentHolder.a at that moment,
 * passes it to store.a, and returns the resulting Action.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

internal class ProcessContentState(
        private val store: H_2<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>,
        private val contentHolder: F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>
) : suspend () -> EmailEnter.Action {

    override suspend fun invoke(): EmailEnter.Action {
        return store.a(contentHolder.a)
    }
}
