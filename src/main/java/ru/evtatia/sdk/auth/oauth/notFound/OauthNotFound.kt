package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** The screen shown when no account is bound to the social account: register or sign in otherwise. */
object OauthNotFound {
    sealed class State {
        object Content : State()
        object Progress : State()
    }

    sealed class Action {
        data class Registration(val processId: String) : Action()
        data class Authorization(val processId: String) : Action()
        data class InitSuccess(val process: Process) : Action()
        data class InitFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }
}
