/*
 * Builds the starting output for the login entry screen: a Content state plus one source that
 * pushes that state to the view through dependencies.showState. A local block fills the builder,
 * which is then copied into an Out.
 */
package ru.evtatia.sdk.auth.api.login.impl

import ru.evtatia.sdk.auth.api.login.LoginEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelDependencies

public object InitialStateFactory :
    (RuntimeViewModelDependencies<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>) -> Out<LoginEnter.State, LoginEnter.Action> {

    override fun invoke(
        dependencies: RuntimeViewModelDependencies<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>
    ): Out<LoginEnter.State, LoginEnter.Action> {
        val builder = Out.Builder<LoginEnter.State, LoginEnter.Action>(LoginEnter.State.Content())
        // The source reads out.state only when it runs, so it shows the builder's state at that
        // moment.
        val block: (Out.Builder<LoginEnter.State, LoginEnter.Action>) -> Unit = { out ->
            out.sources.add { dependencies.showState(out.state) }
        }
        block(builder)
        return Out(builder.sources, builder.state)
    }
}
