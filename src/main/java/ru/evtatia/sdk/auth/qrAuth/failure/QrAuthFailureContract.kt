package ru.evtatia.sdk.auth.qrAuth.failure

/** The screen shown when a QR sign-in fails. */
object QrAuthFailureContract {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object Close : Action()
    }

    sealed class Effect {
        object CloseScreen : Effect()
    }
}
