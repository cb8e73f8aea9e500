/*
 * Declares the states, actions and effects of the e-mail screen's state machine. The business
 * logic maps a state and an action to the next state, and the controller draws the state and
 * reacts to effects.
 */
package ru.evtatia.sdk.two_fa.emailConfirm

import ru.evtatia.sdk.two_fa.domain.SessionEmail

/** The e-mail code screen; [State.Content] keeps the code typed so far. */
object EmailConfirm {

    /**
     * Error keeps the session but no code, so input restarts empty. InitialError holds only the
     * process id because no session was started.
     */
    sealed class State {
        object Init : State()
        data class Content(val processId: String, val confirmCode: String, val session: SessionEmail) : State()
        data class Error(val processId: String, val session: SessionEmail) : State()
        data class InitialError(val processId: String) : State()
        data class Confirm(val processId: String, val confirmCode: String, val session: SessionEmail) : State()
    }

    /**
     * CodeChanged, Resend and Help come from the user; the other actions come back from checks and
     * server calls.
     */
    sealed class Action {
        data class CodeChanged(val confirmCode: String) : Action()
        data class TechnicalFail(val failure: Throwable) : Action()
        data class SessionStarted(val session: SessionEmail) : Action()
        object CodeIncomplete : Action()
        object CodeValid : Action()
        object Confirmed : Action()
        data class WrongCode(val attemptsLeft: Int) : Action()
        object CodeExpired : Action()
        object Resend : Action()
        object Help : Action()
    }

    sealed class Effect {
        object NavigateToHelp : Effect()
        data class ShowFailure(val failure: Throwable) : Effect()
        object Confirmed : Effect()
    }
}
