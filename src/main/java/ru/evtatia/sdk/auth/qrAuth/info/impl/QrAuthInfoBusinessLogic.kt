/*
 * Implements the QR sign-in state machine and chooses by action alone; the incoming state matters
 * only where it is kept. Loading and accepting go through Loading and call the interactor, whose
 * answer comes back as an action. Server refusals become error states on this screen; other
 * failures and final outcomes become effects.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.Action
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The QR sign-in logic: loads what the QR code asks to sign in, then the user accepts or denies.
 * A refusal of the server is shown on the screen; a technical failure opens the failure screen.
 */
internal class QrAuthInfoBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (QrAuthInfo.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: QrAuthInfoInteractor,
) : (State, Action) -> Out<State, Action> {
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.LoadInfo -> Out(State.Loading) {
            input { showState(this.state) }
            input { interactor.loadInfo(action.processId) }
        }
        is Action.LoadInfoSuccess -> show(State.Content(action.info))
        is Action.LoadInfoError -> show(State.ErrorInfo(action.failure))
        is Action.LoadInfoFailure -> effect(state, QrAuthInfo.Effect.ShowFailureScreen(action.failure))
        is Action.Accept -> Out(State.Loading) {
            input { showState(this.state) }
            input { interactor.accept(action.processId) }
        }
        Action.AcceptSuccess -> effect(state, QrAuthInfo.Effect.ShowSuccessScreen)
        is Action.AcceptError -> show(State.ErrorAccept(action.failure))
        is Action.AcceptFailure -> effect(state, QrAuthInfo.Effect.ShowFailureScreen(action.failure))
        // Deny and Close both just close the screen.
        Action.Deny, Action.Close -> effect(state, QrAuthInfo.Effect.CloseScreen)
    }

    /**
     * showState returns the action the screen sends next.
     */
    private fun show(state: State) = Out<State, Action>(state) { input { showState(this.state) } }

    private fun effect(state: State, effect: QrAuthInfo.Effect) = Out<State, Action>(state) {
        // The state stays as it was, and after the effect source() supplies the next action.
        input { showEffect(effect); source() }
    }
}
