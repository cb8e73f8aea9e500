/*
 * Reduces the finishing flow by action alone. Both loading actions move to Progress, show it and
 * call the interactor, whose result action feeds back here. AcquireSuccess keeps the state and
 * hands the authorization out as Finish. Fail moves to Error.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.Action
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** The finishing logic: load the account, then acquire the authorization and hand it to the host. */
internal class AuthFinishingSuccessBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (AuthFinishingSuccess.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: AuthFinishingSuccessInteractor,
    val analyticsLogger: AuthFinishingAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> {
        // The action is logged before dispatch, so every action is recorded.
        analyticsLogger?.log(action)
        return when (action) {
            is Action.LoadAccount -> Out(State.Progress) {
                input { showState(this.state) }
                input { interactor.account(action) }
            }
            is Action.LoadAcquire -> Out(State.Progress) {
                input { showState(this.state) }
                input { interactor.acquireAuthorization(action) }
            }
            is Action.AcquireSuccess -> Out(state) {
                // Shows Finish, then returns the next action from source, leaving the state as it
                // was.
                input { showEffect(AuthFinishingSuccess.Effect.Finish(action.authorization)); source() }
            }
            is Action.Fail -> Out(State.Error(action.failure)) { input { showState(this.state) } }
        }
    }
}
