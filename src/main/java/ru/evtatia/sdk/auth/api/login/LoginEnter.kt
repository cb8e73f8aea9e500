/*
 * Contract of the login-entry feature: the single screen state, the actions that drive the
 * business logic, and the one-off effects the fragment handles.
 */
package ru.evtatia.sdk.auth.api.login

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure

/** Login entry: the user types a login, e-mail or phone for the process. */
object LoginEnter {
    sealed class State {
        data class Content(val login: String = "", val isLoading: Boolean = false) : State()
    }

    sealed class Action {
        data class LoginChanged(val login: String) : Action()
        /**
         * Sent by the Next button instead of Submit when the process carries an expiry time.
         */
        data class CheckExpiration(val processId: String, val expireAt: OffsetDateTime) : Action()
        data class Submit(val processId: String) : Action()
        object Expired : Action()
        data class EnterIdentifierSuccess(val process: Process) : Action()
        data class LoginEnterFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        /**
         * The fragment answers this by ending the sign-in as cancelled.
         */
        object ResetProcess : Effect()
    }
}
