package ru.evtatia.sdk.auth.oauth.failure

/** The screen shown when a social sign-in fails. */
object OauthFailure {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object Retry : Action()
        object Close : Action()
    }

    sealed class Effect {
        object Retry : Effect()
        object Close : Effect()
    }
}
