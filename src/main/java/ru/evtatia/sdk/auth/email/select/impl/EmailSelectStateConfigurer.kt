package ru.evtatia.sdk.auth.email.select.impl

import ru.evtatia.sdk.auth.email.select.EmailSelect
import ru.evtatia.sdk.march.RuntimeViewModelContext
import ru.evtatia.sdk.march.Transition

/** The first command of the e-mail selection: show the state and wait for the user's pick. */
internal class EmailSelectStateConfigurer(
    private val context: RuntimeViewModelContext<EmailSelect.State, EmailSelect.Action, EmailSelect.Effect>,
) : (Transition.Builder<EmailSelect.State, EmailSelect.Action>) -> Unit {
    override fun invoke(builder: Transition.Builder<EmailSelect.State, EmailSelect.Action>) {
        builder.commands.add { context.reducer(builder.state) }
    }
}
