/*
 * Gives the finishing-failure view model its first output: a Transition that starts from
 * State.Init and holds the state and commands that AuthFinishingFailureStateConfigurer puts on the
 * builder for the given context.
 */
package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.RuntimeViewModelContext
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition

/**
 * [AuthFinishingFailure] feature view model initializer.
 */
internal object AuthFinishingFailureViewModelInitializer : (RuntimeViewModelContext<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>) -> Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> {
    override fun invoke(context: RuntimeViewModelContext<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>): Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> {
        val builder = Transition.Builder<AuthFinishingFailure.State, AuthFinishingFailure.Action>(AuthFinishingFailure.State.Init)
        // The configurer works on the same builder before it is read, so any state it sets
        // replaces Init and its commands reach the first output.
        AuthFinishingFailureStateConfigurer(context)(builder)
        return Transition(builder.commands, builder.state)
    }
}
