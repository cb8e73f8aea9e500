package ru.evtatia.sdk.auth.qrAuth.info

import ru.evtatia.sdk.auth.api.model.Failure

/**
 * Descriptions of the state of the functionality QR authentication.
 */
object QrAuthInfo {

    /**
     * Sealed, so a when over State can cover every case without an else branch.
     */
    sealed class State {
        /** Loading screen state. */
        object Loading : State() {
            /**
             * Objects otherwise get the default toString with a hash suffix; this prints just
             * "Loading", like the readable form data classes print.
             */
            override fun toString(): String = this::class.java.simpleName
        }

        /**
         * QR authentication information screen
         * @property info information about authorization data
         */
        data class Content(
            val info: String
        ) : State()

        /**
         * Error receiving data.
         * @property failure failure during login object
         */
        data class ErrorInfo(
            val failure: Failure
        ) : State()

        /**
         * Acceptance error.
         * @property failure failure object
         */
        data class ErrorAccept(
            val failure: Failure
        ) : State()
    }

    /**
     * Sealed like State. Loading and accepting each have both an Error and a Failure action
     * carrying a Failure, so the two are separate cases to handle.
     */
    sealed class Action {
        /**
         * Loading information.
         * @property processId identifier passed from the QR code
         */
        data class LoadInfo(
            val processId: String
        ) : Action()

        /**
         * Successful receipt of information.
         * @property info information about authorization data
         */
        data class LoadInfoSuccess(
            val info: String
        ) : Action()

        /**
         * Error receiving data.
         * @property failure failure during login object
         */
        data class LoadInfoError(
            val failure: Failure
        ) : Action()

        /**
         * Screen loading error.
         * @property failure screen loading error object
         */
        data class LoadInfoFailure(
            val failure: Failure
        ) : Action()

        /**
         * An action that triggers a request for confirmation of authorization.
         * @property processId identifier passed from the QR code
         */
        data class Accept(
            val processId: String
        ) : Action()

        /**
         * An action that triggers a rejection of authorization.
         */
        object Deny : Action() {
            /**
             * Prints the bare name "Deny", as Loading does.
             */
            override fun toString(): String = this::class.java.simpleName
        }

        /**
         * An action that triggers the closing of the screen.
         */
        object Close : Action() {
            /**
             * Prints the bare name "Close".
             */
            override fun toString(): String = this::class.java.simpleName
        }

        /**
         * Confirmation of successful authorization.
         */
        object AcceptSuccess : Action() {
            /**
             * Prints the bare name "AcceptSuccess".
             */
            override fun toString(): String = this::class.java.simpleName
        }

        /**
         * Authorization acceptance error.
         * @property failure failure object
         */
        data class AcceptError(
            val failure: Failure
        ) : Action()

        /**
         * Authorization acceptance error screen.
         * @property failure screen loading error object
         */
        data class AcceptFailure(
            val failure: Failure
        ) : Action()
    }

    /**
     * ShowFailureScreen's failure defaults to null, so it can be sent without a failure object,
     * and two such instances compare equal.
     */
    sealed class Effect {
        /**
         * Action for showing the success screen.
         */
        object ShowSuccessScreen : Effect() {
            /**
             * Prints the bare name "ShowSuccessScreen".
             */
            override fun toString(): String = this::class.java.simpleName
        }

        /**
         * Action for showing the error screen.
         * @property failure error screen failure object.
         */
        data class ShowFailureScreen(
            val failure: Failure? = null
        ) : Effect()

        /**
         * An action that triggers the closing of the screen.
         */
        object CloseScreen : Effect() {
            /**
             * Prints the bare name "CloseScreen".
             */
            override fun toString(): String = this::class.java.simpleName
        }
    }
}
