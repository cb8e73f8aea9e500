/*
 * Produces the first output of the email selection view model, a transition that starts from
 * State.Initial and carries the state and commands the configurer adds.
 */
package ru.evtatia.sdk.auth.email.select.impl

import ru.evtatia.sdk.auth.email.select.EmailSelect
import ru.evtatia.sdk.march.RuntimeViewModelContext
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition

/**
 * [EmailSelect] view model initializer.
 */
internal object EmailSelectViewModelInitializer : (RuntimeViewModelContext<EmailSelect.State, EmailSelect.Action, EmailSelect.Effect>) -> Out<EmailSelect.State, EmailSelect.Action> {

    override fun invoke(context: RuntimeViewModelContext<EmailSelect.State, EmailSelect.Action, EmailSelect.Effect>): Out<EmailSelect.State, EmailSelect.Action> {
        val builder = Transition.Builder<EmailSelect.State, EmailSelect.Action>(EmailSelect.State.Initial)
        // The configurer must run before the Transition is built, since it may replace the
        // builder's state and add commands.
        EmailSelectStateConfigurer(context)(builder)
        return Transition(builder.commands, builder.state)
    }
}
