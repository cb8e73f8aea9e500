/*
 * Turns a view model context into the finishing-failure feature's reducing function: each call
 * wraps the context's reducer, effect handler and state configurer in an
 * AuthFinishingFailureBusinessLogic, which is returned as the function from state and action to
 * Out.
 */
package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelContext

/**
 * [AuthFinishingFailure] feature business logic factory.
 */
internal object AuthFinishingFailureLogicFactory : (RuntimeViewModelContext<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>) -> (AuthFinishingFailure.State, AuthFinishingFailure.Action) -> Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> {
    override fun invoke(context: RuntimeViewModelContext<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>): (AuthFinishingFailure.State, AuthFinishingFailure.Action) -> Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> {
        // A new business logic object is created on every invoke call.
        return AuthFinishingFailureBusinessLogic(
            reduce = context.reducer,
            handleEffect = context.effectHandler,
            state = context.stateConfigurer
        )
    }
}
