/*
 * Exposes the runtime's three functions through one-letter getters, each returning the very
 * function the base class holds.
 */
package ru.evtatia.sdk.march

/** [RuntimeViewModelDependencies] with `a` = showState, `b` = showEffect, `c` = source. */
class H_2<S, A, E>(
    showState: suspend (S) -> A,
    showEffect: suspend (E) -> Unit,
    source: suspend () -> A,
) : RuntimeViewModelDependencies<S, A, E>(showState, showEffect, source) {
    val a: suspend (S) -> A get() = showState
    val b: suspend (E) -> Unit get() = showEffect
    val c: suspend () -> A get() = source
}
