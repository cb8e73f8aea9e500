/*
 * Serves as a function over an F_2.a_2 scope for the email-confirm screen: it always registers an
 * input that hands the scope's a to the store's a, and adds a second input only when the state is
 * Init.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class CreateViewModelStateBlock(
    private val state: EmailConfirm.State,
    private val store: H_2<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>,
    private val factory: EmailConfirmViewModelFactory
) : (F_2.a_2<EmailConfirm.State, EmailConfirm.Action>) -> Unit {

    override fun invoke(scope: F_2.a_2<EmailConfirm.State, EmailConfirm.Action>) {
        scope.input { store.a(scope.a) }

        // The initial state also opens an auth session for the configured process
        if (state is EmailConfirm.State.Init) {
            scope.input {
                // The process id here comes from the factory's config, not from the state.
                factory.interactor.startAuthSession(factory.config.processId)
            }
        }
    }
}
