package ru.evtatia.sdk.two_fa.smsConfirm

import ru.evtatia.sdk.two_fa.domain.SessionSms

/** The SMS code screen: its states, the actions that move it and its one-off effects. */
object SmsConfirm {

    sealed class State {
        /** The session is being started (the code is being sent). */
        object Init : State()
        data class Content(val processId: String, val session: SessionSms) : State()
        /** The last code was wrong; [session] holds the attempts left. */
        data class Error(val processId: String, val session: SessionSms) : State()
        /** The session could not be started. */
        data class InitialError(val processId: String) : State()
        /** The code is being checked by the server. */
        data class Confirm(val processId: String, val confirmCode: String, val session: SessionSms) : State()
    }

    sealed class Action {
        data class CodeChanged(val code: String) : Action()
        data class ConfirmCode(val code: String) : Action()
        data class TechnicalFail(val failure: Throwable) : Action()
        data class SessionStarted(val session: SessionSms) : Action()
        /** The code typed so far is shorter than the session's code. */
        object CodeIncomplete : Action()
        object Confirmed : Action()
        data class WrongCode(val attemptsLeft: Int) : Action()
        /** The code expired or its attempts ran out: a new one is needed. */
        object CodeExpired : Action()
        /** A new code (a new session) is asked for. */
        object Resend : Action()
        object Help : Action()
    }

    sealed class Effect {
        object ShowHelp : Effect()
        data class ShowFailure(val failure: Throwable) : Effect()
        object Confirmed : Effect()
    }
}
