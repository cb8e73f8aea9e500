package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.march.RuntimeViewModelContext

/**
 * [AuthFinishingFailure] feature business logic factory.
 */
internal object AuthFinishingFailureLogicFactory : (RuntimeViewModelContext) -> Any {
    override fun invoke(context: RuntimeViewModelContext): Any {
        // Each call builds new business logic from this context's reducer, effect handler and
        // state configurer.
        return AuthFinishingFailureBusinessLogic(
            reduce = context.reducer,
            handleEffect = context.effectHandler,
            state = context.stateConfigurer
        )
    }
}
