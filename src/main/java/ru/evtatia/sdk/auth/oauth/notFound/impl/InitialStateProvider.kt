/*
 * Supplies the starting value for the OauthNotFound feature. invoke seeds a builder with the
 * Content state and lets an InitialStateBlock, built from the runtime view model, modify that
 * builder. It then copies the builder's fields into a new F_2.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2

// Builds the initial output: the Content state plus whatever the initial block adds.
class InitialStateProvider : Function1<H_2<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>, F_2<OauthNotFound.State, OauthNotFound.Action>> {

    override operator fun invoke(runtimeViewModel: H_2<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>): F_2<OauthNotFound.State, OauthNotFound.Action> {
        val content = OauthNotFound.State.Content
        val block = InitialStateBlock(runtimeViewModel)
        val builder = F_2.a_2<OauthNotFound.State, OauthNotFound.Action>(content)
        block.invoke(builder)
        // The builder's fields go in b, a order, so the result carries whatever the block set.
        return F_2(builder.b, builder.a)
    }

    companion object {
        val instance = InitialStateProvider()
    }
}
