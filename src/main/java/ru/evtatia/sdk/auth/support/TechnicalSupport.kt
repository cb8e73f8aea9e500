package ru.evtatia.sdk.auth.support

/** The technical support screen: the user writes to support or goes back. */
object TechnicalSupport {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object WriteToSupport : Action()
        object Close : Action()
    }

    sealed class Effect {
        object OpenSupport : Effect()
        object Close : Effect()
    }
}
