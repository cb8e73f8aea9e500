package ru.evtatia.sdk.march

/**
 * What [RuntimeViewModel] gives a feature's initial block and logic:
 * [showState] shows a state in the UI and waits for the UI's next action,
 * [showEffect] hands a one-off effect to the UI, [source] waits for the UI's next action.
 */
open class RuntimeViewModelDependencies<S, A, E>(
    val showState: suspend (S) -> A,
    val showEffect: suspend (E) -> Unit,
    val source: suspend () -> A,
) : RuntimeViewModelContext<S, A, E> {
    override val reducer: suspend (S) -> A get() = showState
    override val effectHandler: suspend (E) -> Unit get() = showEffect
    override val stateConfigurer: suspend () -> A get() = source
}
