/*
 * Reducer for login entry. Each action gives a new state and an Out whose input blocks show that
 * state, send any effect, or call the interactor for the next action.
 */
package ru.evtatia.sdk.auth.api.login.impl

import ru.evtatia.sdk.auth.api.login.LoginEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The login-entry logic: checks the process is still alive, then sends the typed login. */
class LoginEnterBusinessLogic(
    val showState: suspend (LoginEnter.State) -> LoginEnter.Action,
    val showEffect: suspend (LoginEnter.Effect) -> Unit,
    val source: suspend () -> LoginEnter.Action,
    val interactor: LoginEnterInteractor,
    val analyticsLogger: LoginEnterAnalyticsLogger?,
) : (LoginEnter.State, LoginEnter.Action) -> Out<LoginEnter.State, LoginEnter.Action> {

    override fun invoke(state: LoginEnter.State, action: LoginEnter.Action): Out<LoginEnter.State, LoginEnter.Action> {
        // Each action is logged before it is handled, when a logger was given.
        analyticsLogger?.log(action)
        // Content is the only State subclass, so this cast holds.
        val content = state as LoginEnter.State.Content
        return when (action) {
            is LoginEnter.Action.LoginChanged -> show(content.copy(login = action.login))
            is LoginEnter.Action.CheckExpiration -> Out(content.copy(isLoading = true)) {
                // isLoading is set here, so the screen keeps Next disabled until a result action
                // clears it.
                input { showState(this.state) }
                input { interactor.checkExpiration(action.processId, action.expireAt) }
            }
            is LoginEnter.Action.Submit -> Out(content.copy(isLoading = true)) {
                input { showState(this.state) }
                // The login comes from the current state rather than the action, since
                // LoginChanged stored it there.
                input { interactor.enterIdentifier(content.login, action.processId) }
            }
            LoginEnter.Action.Expired -> show(content.copy(isLoading = false), LoginEnter.Effect.ResetProcess)
            is LoginEnter.Action.EnterIdentifierSuccess ->
                show(content.copy(isLoading = false), LoginEnter.Effect.ShowNextStep(action.process))
            is LoginEnter.Action.LoginEnterFailure ->
                show(content.copy(isLoading = false), LoginEnter.Effect.ShowFailure(action.failure))
        }
    }

    private fun show(state: LoginEnter.State, effect: LoginEnter.Effect? = null) = Out<LoginEnter.State, LoginEnter.Action>(state) {
        input {
            // The effect goes out before the state is shown; for example, ShowNextStep navigates
            // and then the cleared loading flag renders.
            if (effect != null) showEffect(effect)
            showState(this.state)
        }
    }
}
