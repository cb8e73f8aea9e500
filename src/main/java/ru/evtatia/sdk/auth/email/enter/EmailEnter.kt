/*
 * Declares the states, actions and effects of the e-mail entry screen. Each state carries the
 * typed e-mail, and Content also tells whether it passed validation.
 */
package ru.evtatia.sdk.auth.email.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** E-mail entry: the user types the e-mail the process sends a code to. */
object EmailEnter {
    sealed class State {
        /**
         * The opening screen: no e-mail, marked not valid.
         */
        data class Content(val email: String = "", val isValid: Boolean = false) : State()
        data class Loading(val email: String = "") : State()
    }

    sealed class Action {
        /**
         * Holds the same fields as EmailConfirm's CheckExpiration, but with expireAt first.
         */
        data class CheckExpiration(
            val expireAt: OffsetDateTime?,
            val processType: Config.ProcessType,
            val processId: String,
        ) : Action()
        object Expired : Action()
        data class SendEmail(val processType: Config.ProcessType, val processId: String) : Action()
        data class ChangeEmail(val email: String) : Action()
        data class EmailChanged(val email: String, val isValid: Boolean) : Action()
        data class ConfirmEmail(val processId: String) : Action()
        data class ShowFailure(val failure: Failure) : Action()
        /**
         * A plain success and a registration success are kept apart, as are the two next-step
         * effects below.
         */
        data class SendEmailSuccess(val process: Process) : Action()
        data class SendEmailRegistrationSuccess(val process: Process) : Action()
        data class ConfirmEmailSuccess(val process: Process) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowNextRegistrationStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ResetProcess : Effect()
    }
}
