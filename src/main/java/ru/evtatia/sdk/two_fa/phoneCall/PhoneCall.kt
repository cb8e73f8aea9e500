/*
 * Declares the states, actions and effects of the phone-call screen's state machine. Unlike the
 * e-mail screen, Content holds no typed code: the controller keeps it, and only Confirm stores the
 * code being sent to the server. Every state with a session also carries the next session type, so
 * the other-way action can be offered.
 */
package ru.evtatia.sdk.two_fa.phoneCall

import ru.evtatia.sdk.two_fa.domain.SessionPhoneCall
import ru.evtatia.sdk.two_fa.domain.SessionType

/**
 * The phone-call code screen. [State.Content.nextSessionType] is the other way the process offers
 * to get the code, if any.
 */
object PhoneCall {

    sealed class State {
        object Init : State()
        data class Content(
            val processId: String,
            val session: SessionPhoneCall,
            val nextSessionType: SessionType?
        ) : State()
        data class Error(
            val processId: String,
            val session: SessionPhoneCall,
            val nextSessionType: SessionType?
        ) : State()
        data class InitialError(val processId: String) : State()
        data class Confirm(
            val processId: String,
            val confirmCode: String,
            val session: SessionPhoneCall,
            val nextSessionType: SessionType?
        ) : State()
    }

    /**
     * CodeChanged comes from typing, while ConfirmCode carries a code that passed the length
     * check.
     */
    sealed class Action {
        data class CodeChanged(val code: String) : Action()
        data class ConfirmCode(val code: String) : Action()
        data class TechnicalFail(val failure: Throwable) : Action()
        data class SessionStarted(val session: SessionPhoneCall, val nextSessionType: SessionType?) : Action()
        object CodeIncomplete : Action()
        object Confirmed : Action()
        data class WrongCode(val attemptsLeft: Int) : Action()
        object CodeExpired : Action()
        object Resend : Action()
        /** The user asks for the code another way. */
        object NextSession : Action()
        /** The server still offers the next session type. */
        object NextSessionAvailable : Action()
    }

    /**
     * OpenNextAvailableSession carries the type for the controller to open. Help has no effect
     * here because the controller handles it directly.
     */
    sealed class Effect {
        data class ShowFailure(val failure: Throwable) : Effect()
        data class OpenNextAvailableSession(val type: SessionType?) : Effect()
        object Confirmed : Effect()
    }
}
