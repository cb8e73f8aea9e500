/*
 * Declares the password creation contract: one Content state, the actions sent by the screen and
 * the interactor, and the effects the fragment acts on.
 */
package ru.evtatia.sdk.auth.password.create

import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** Password creation: the user types a new password or takes a generated one. */
object PasswordCreate {
    sealed class State {
        /**
         * Starts as "" and false; the fragment enables Next only when firstPassword is non-empty
         * and isLoading is false.
         */
        data class Content(val firstPassword: String = "", val isLoading: Boolean = false) : State()
    }

    sealed class Action {
        data class PasswordChanged(val password: String) : Action()
        object Generate : Action()
        /**
         * Submit carries only the process id; the password to send is taken from the state.
         */
        data class Submit(val processId: String) : Action()
        data class SetGeneratedPassword(val password: String) : Action()
        data class SetPasswordSuccess(val process: Process) : Action()
        /**
         * Chosen instead of SetPasswordSuccess when the returned process has type REGISTRATION.
         */
        data class RegistrationSetPasswordSuccess(val process: Process) : Action()
        /**
         * error holds the server's error type string.
         */
        data class SetPasswordFail(val error: String) : Action()
        data class PasswordCreateFailure(val failure: Failure) : Action()
        /**
         * Sent when the failure passes isExpiry(); it leads to ResetProcess.
         */
        object Expired : Action()
    }

    sealed class Effect {
        data class ShowError(val error: String) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data class ShowGeneratedPassword(val password: String) : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowRegistrationNextStep(val process: Process) : Effect()
        object ResetProcess : Effect()
    }
}
