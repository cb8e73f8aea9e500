package ru.evtatia.sdk.march

/**
 * What a feature's initial block and its logic return: the state the feature is now in and the
 * sources (commands) to run in it. Each source is a suspend call that ends in the next action.
 */
open class Out<out S, A>(val sources: List<suspend () -> A>, val state: S) {

    /** Collects the sources for [state]; `input { }` adds one. */
    open class Builder<S, A>(val state: S) {
        val sources: MutableList<suspend () -> A> = ArrayList()
    }

    companion object {
        /** `Out(state) { input { ... } }` */
        operator fun <S, A> invoke(state: S, block: Builder<S, A>.() -> Unit): Out<S, A> {
            val builder = Builder<S, A>(state).apply(block)
            return Out(builder.sources, builder.state)
        }
    }
}

/** Queues a source: the runtime runs it and hands the action it returns to the logic. */
fun <A> Out.Builder<*, A>.input(source: suspend () -> A) {
    sources.add(source)
}
