package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.H_2
import ru.evtatia.sdk.march.input

/** The first source of the screen: show the state and wait for the user's choice. */
class InitialStateBlock(
    private val runtime: H_2<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>,
) : (F_2.a_2<OauthNotFound.State, OauthNotFound.Action>) -> Unit {
    override fun invoke(builder: F_2.a_2<OauthNotFound.State, OauthNotFound.Action>) {
        builder.input { runtime.a(builder.a) }
    }
}
