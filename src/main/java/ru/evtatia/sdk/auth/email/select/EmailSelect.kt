/*
 * Declares the states, actions and effects of e-mail selection. Initial waits for a pick, while
 * Progress holds the process and suggestion ids as the expiry check and the selection request run.
 * The actions carry those results back.
 */
package ru.evtatia.sdk.auth.email.select

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** E-mail selection: the user picks one of the e-mails the server suggests. */
object EmailSelect {
    sealed class State {
        object Initial : State()
        data class Progress(val processId: String, val suggestionId: String) : State()
    }

    sealed class Action {
        data class Select(val processId: String, val suggestionId: String, val expireAt: OffsetDateTime) : Action()
        object NotExpired : Action()
        object Expired : Action()
        data class SetEmailSuccess(val process: Process) : Action()
        data class SetEmailFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
    }
}
