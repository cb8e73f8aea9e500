package ru.evtatia.sdk.march

/**
 * The runtime's three functions under the names the Transition-style features read: [reducer]
 * shows a state and waits for the next action, [effectHandler] hands an effect to the UI,
 * [stateConfigurer] waits for the next action.
 */
interface RuntimeViewModelContext<S, A, E> {
    val reducer: suspend (S) -> A
    val effectHandler: suspend (E) -> Unit
    val stateConfigurer: suspend () -> A
}
