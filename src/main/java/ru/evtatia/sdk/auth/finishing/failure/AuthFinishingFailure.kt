package ru.evtatia.sdk.auth.finishing.failure

/** The last step of a failed sign-in. */
object AuthFinishingFailure {
    sealed class State {
        object Init : State()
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
