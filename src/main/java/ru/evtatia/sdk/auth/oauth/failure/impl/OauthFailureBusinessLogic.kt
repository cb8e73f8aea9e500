package ru.evtatia.sdk.auth.oauth.failure.impl

import ru.evtatia.sdk.auth.oauth.failure.OauthFailure
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The social sign-in failure screen: retry or close, each handed to the UI as an effect. */
class OauthFailureBusinessLogic(
    val showEffect: suspend (OauthFailure.Effect) -> Unit,
    val source: suspend () -> OauthFailure.Action,
) : (OauthFailure.State, OauthFailure.Action) -> Out<OauthFailure.State, OauthFailure.Action> {
    override fun invoke(state: OauthFailure.State, action: OauthFailure.Action): Out<OauthFailure.State, OauthFailure.Action> {
        val effect = when (action) {
            OauthFailure.Action.Retry -> OauthFailure.Effect.Retry
            OauthFailure.Action.Close -> OauthFailure.Effect.Close
        }
        return Out(state) { input { showEffect(effect); source() } }
    }
}
