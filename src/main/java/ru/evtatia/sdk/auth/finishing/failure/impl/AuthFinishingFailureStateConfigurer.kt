package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.RuntimeViewModelContext
import ru.evtatia.sdk.march.Transition

/** The first command of the failure screen: show the state and wait for the user. */
internal class AuthFinishingFailureStateConfigurer(
    private val context: RuntimeViewModelContext<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>,
) : (Transition.Builder<AuthFinishingFailure.State, AuthFinishingFailure.Action>) -> Unit {
    override fun invoke(builder: Transition.Builder<AuthFinishingFailure.State, AuthFinishingFailure.Action>) {
        builder.commands.add { context.reducer(builder.state) }
    }
}
