/*
 * Produces the feature's starting output: the Progress state plus one source that hands the
 * builder's state to dependencies.showState. A builder is seeded with Progress, the block adds the
 * source to it, and Out is then assembled from the builder's sources and state.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelDependencies

/** Builds the initial output of the feature: the progress state and its sources. */
internal object AuthFinishingSuccessInitialState :
    (RuntimeViewModelDependencies<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>) -> Out<AuthFinishingSuccess.State, AuthFinishingSuccess.Action> {
    override fun invoke(
        dependencies: RuntimeViewModelDependencies<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>
    ): Out<AuthFinishingSuccess.State, AuthFinishingSuccess.Action> {
        val progress = AuthFinishingSuccess.State.Progress
        // The source lambda captures the builder and reads builder.state only when it runs, not
        // when it is added.
        val block: (Out.Builder<AuthFinishingSuccess.State, AuthFinishingSuccess.Action>) -> Unit = { builder ->
            builder.sources.add { dependencies.showState(builder.state) }
        }
        val builder = Out.Builder<AuthFinishingSuccess.State, AuthFinishingSuccess.Action>(progress)
        // The block must run before Out is built, because that is what puts the showState source
        // into the list passed to Out.
        block(builder)
        return Out(builder.sources, builder.state)
    }
}
