package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.api.model.Failure

/** The last step of a successful sign-in: load the account, then acquire the authorization. */
object AuthFinishingSuccess {
    sealed class State {
        object Progress : State()
        data class Error(val failure: Failure) : State()
    }

    sealed class Action {
        data class LoadAccount(val accessToken: String) : Action()
        data class LoadAcquire(val accessToken: String) : Action()
        data class AcquireSuccess(val authorization: String) : Action()
        data class Fail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class Finish(val authorization: String) : Effect()
    }
}
