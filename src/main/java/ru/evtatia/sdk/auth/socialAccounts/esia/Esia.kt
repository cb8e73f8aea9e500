/*
 * Declares the ESIA sign-in contract: a single Empty state, actions for the code the page returns
 * and for the server's answer, and effects that either move on or show failure.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** Sign-in through the state-services account (ESIA). */
object Esia {
    sealed class State {
        object Empty : State()
    }

    sealed class Action {
        /**
         * The state is the value the page echoed back, which the fragment has already matched
         * against the one it sent.
         */
        data class CodeReceived(val code: String, val state: String) : Action()
        data class CodeSuccess(val process: Process) : Action()
        data class CodeFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        object ShowFailure : Effect()
    }
}
