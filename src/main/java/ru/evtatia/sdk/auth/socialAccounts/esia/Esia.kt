package ru.evtatia.sdk.auth.socialAccounts.esia

/** Sign-in through the state-services account (ESIA). */
object Esia {
    sealed class State {
        object Empty : State()
    }

    sealed class Action {
        data class CodeReceived(val code: String, val state: String) : Action()
    }

    sealed class Effect
}
