package ru.evtatia.sdk.march

/** [Out] under the name the features' initial blocks use: `F_2(builder.b, builder.a)`. */
class F_2<out S, A>(sources: List<suspend () -> A>, state: S) : Out<S, A>(sources, state) {

    /** [Out.Builder] with `a` = state and `b` = sources. */
    class a_2<S, A>(state: S) : Out.Builder<S, A>(state) {
        val a: S get() = state
        val b: MutableList<suspend () -> A> get() = sources
    }
}
