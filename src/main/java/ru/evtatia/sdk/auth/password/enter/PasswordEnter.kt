/*
 * Declares the password entry contract: Content while the user can type and Progress while a
 * request runs, both keeping the password, plus the actions and the effects for the fragment.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** Password entry: the user types the account's password, or asks to recover it. */
object PasswordEnter {
    sealed class State {
        data class Content(val password: String = "") : State()
        /**
         * Keeping the password lets the logic return to Content with it after any result.
         */
        data class Progress(val password: String) : State()
    }

    sealed class Action {
        data class PasswordChanged(val password: String) : Action()
        /**
         * Unlike password creation, Submit carries the password itself.
         */
        data class Submit(val password: String) : Action()
        object Recover : Action()
        /**
         * Produced on an expired process; it leads to ShowExpireDialog and then ResetProcess.
         */
        object Expired : Action()
        data class EnterPasswordSuccess(val process: Process) : Action()
        data class PasswordEnterFailure(val failure: Failure) : Action()
        data class PasswordRecoverySuccess(val process: Process) : Action()
        data class PasswordRecoveryFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowFailure(val failure: Failure) : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        object ShowExpireDialog : Effect()
        object SendEmail : Effect()
        object ResetProcess : Effect()
    }
}
