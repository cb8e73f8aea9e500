/*
 * Declares the states, actions and effects of the e-mail code screen. EmailConfirmBusinessLogic
 * switches on them, and EmailConfirmFragment renders and sends them. Every state carries the typed
 * code and the expected code length.
 */
package ru.evtatia.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** E-mail confirmation: the user types the code the server sent to the e-mail. */
object EmailConfirm {
    sealed class State {
        data class Valid(val code: String, val secretLength: Int) : State()
        /**
         * The opening state: an empty code and the default length of 6.
         */
        data class Invalid(val code: String = "", val secretLength: Int = DEFAULT_SECRET_LENGTH) : State()
        /**
         * A code that passed validation and is being checked or sent; the fragment disables Next
         * here as in Invalid.
         */
        data class Progress(val code: String, val secretLength: Int) : State()
    }

    sealed class Action {
        /**
         * A null expireAt skips the server time check and leads straight to Submit.
         */
        data class CheckExpiration(
            val processType: Config.ProcessType,
            val processId: String,
            val expireAt: OffsetDateTime?,
        ) : Action()
        data class Submit(val processType: Config.ProcessType, val processId: String) : Action()
        data class Retry(val processId: String) : Action()
        data class Forgot(val processId: String) : Action()
        object Help : Action()
        object Back : Action()
        object Expired : Action()
        data class CodeChanged(val code: String, val secretLength: Int) : Action()
        data class CodeValid(val code: String, val secretLength: Int) : Action()
        data class CodeInvalid(val code: String, val secretLength: Int) : Action()
        data class ConfirmEmailSuccess(val process: Process) : Action()
        data class ForgotEmailSuccess(val process: Process) : Action()
        object ResendSuccess : Action()
        data class ConfirmEmailTechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        object ToEmailEntered : Effect()
        object ShowExpireDialog : Effect()
        object ShowHelp : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        object ResetProcess : Effect()
    }

    /**
     * The length a code must have when no other is given.
     */
    const val DEFAULT_SECRET_LENGTH = 6
}
