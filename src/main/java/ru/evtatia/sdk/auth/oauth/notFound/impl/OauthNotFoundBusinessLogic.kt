/*
 * Turns each user choice into Progress plus two commands: one shows the state, the other asks the
 * interactor to start a registration or a sign-in. The interactor answers with InitSuccess or
 * InitFailure, which brings the state back to Content with one command that sends the effect and
 * then shows the state.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound.Action
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/** No account for the social account: start a registration (of the configured type) or a sign-in. */
internal class OauthNotFoundBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (OauthNotFound.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: OauthNotFoundInteractor,
    val config: Config,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.Registration -> Out(State.Progress) {
            // showState returns an Action, so this command both shows Progress and yields the
            // screen's next action.
            input { showState(this.state) }
            // The registration type comes from config.processType, not from the action, so every
            // registration started here is of the configured type.
            input { interactor.initRegistration(action.processId, config.processType) }
        }
        is Action.Authorization -> Out(State.Progress) {
            input { showState(this.state) }
            input { interactor.initAuthorization(action.processId) }
        }
        is Action.InitSuccess -> Out(State.Content) {
            // The effect goes out before showState, whose returned action continues the loop.
            input { showEffect(OauthNotFound.Effect.ShowNextStep(action.process)); showState(this.state) }
        }
        is Action.InitFailure -> Out(State.Content) {
            // The order matches InitSuccess: the failure effect first, then Content is shown.
            input { showEffect(OauthNotFound.Effect.ShowFailure(action.failure)); showState(this.state) }
        }
    }
}
