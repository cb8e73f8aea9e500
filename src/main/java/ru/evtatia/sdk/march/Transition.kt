package ru.evtatia.sdk.march

/** [Out] under the name the Transition-style features use, with the sources called commands. */
class Transition<out S, A>(commands: List<suspend () -> A>, state: S) : Out<S, A>(commands, state) {

    /** [Out.Builder] with `commands` = sources. */
    class Builder<S, A>(state: S) : Out.Builder<S, A>(state) {
        val commands: MutableList<suspend () -> A> get() = sources
    }

    /** [Out.Builder] whose state is read as `value`. */
    class Step<S, A>(state: S) : Out.Builder<S, A>(state) {
        val value: S get() = state
    }
}
