/*
 * Maps each state and action of the call screen to a new state and the inputs that produce the
 * next action, in the same out-and-stay shape as the e-mail logic. The typed code is not kept in
 * Content: a complete code comes back as ConfirmCode and only then goes into Confirm. NextSession
 * first checks that another session type exists, and NextSessionAvailable then opens it. Every
 * state keeps nextSessionType as it moves, including through Error.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Action
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Effect
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.State

/**
 * The call screen's rules: those of the SMS screen, plus asking for the code another way, which
 * opens the next session type the process offers. A new call asked for within the server's resend
 * delay is refused, and the current code stays.
 */
class PhoneCallBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: PhoneCallInteractor,
    private val processId: String
) : (State, Action) -> Out<State, Action> {

    private inline fun <T : State> out(state: T, block: F_2.a_2<T, Action>.() -> Unit): Out<State, Action> {
        val builder = F_2.a_2<T, Action>(state).apply(block)
        return F_2(builder.b, builder.a)
    }

    /**
     * Any action a state does not expect ends here, so it changes nothing and only waits on the
     * view.
     */
    private fun stay(state: State) = out(state) { input { showState(state) } }

    /**
     * A restarted session replaces nextSessionType with the one found for the new session.
     */
    private fun started(action: Action.SessionStarted) =
        out(State.Content(processId, action.session, action.nextSessionType)) { input { handleInitShowContent(this) } }

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Init -> when (action) {
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(State.InitialError(processId)) { input { handleInitShowInitialError(this) } }
            else -> stay(state)
        }
        is State.Content -> when (action) {
            is Action.CodeChanged -> out(state) {
                // Content does not change on typing because it holds no code. A CodeIncomplete
                // result falls to stay.
                input { HandleContentShowState(this@PhoneCallBusinessLogic, this)() }
                input { HandleContentCodeCheck(this@PhoneCallBusinessLogic, action, state)() }
            }
            is Action.ConfirmCode -> out(State.Confirm(state.processId, action.code, state.session, state.nextSessionType)) {
                // Confirm takes its code from the action, not from the state.
                input { HandleContentConfirmState(this@PhoneCallBusinessLogic, this)() }
                input { HandleContentConfirmCode(this@PhoneCallBusinessLogic, state, action)() }
            }
            is Action.Resend -> out(state) { input { HandleContentStartAuthSession(this@PhoneCallBusinessLogic, state)() } }
            is Action.SessionStarted -> started(action)
            is Action.NextSession -> out(state) {
                // The screen stays on Content while the next session option is checked.
                input { showState(state) }
                input { HandleContentNextSessionOption(this@PhoneCallBusinessLogic, state)() }
            }
            is Action.NextSessionAvailable -> out(state) {
                input { HandleContentOpenNextSession(this@PhoneCallBusinessLogic, state)(); showState(state) }
            }
            is Action.TechnicalFail -> out(state) {
                input { showEffect(Effect.ShowFailure(action.failure)); showState(state) }
            }
            else -> stay(state)
        }
        is State.Error -> when (action) {
            is Action.CodeChanged -> out(State.Content(state.processId, state.session, state.nextSessionType)) {
                // Typing after a wrong code returns to Content with the updated attempt count, so
                // the error text disappears.
                input { HandleErrorShowState(this@PhoneCallBusinessLogic, this)() }
                input { handleErrorCheckCode(action, state) }
            }
            is Action.Resend -> out(state) { input { handleErrorStartSession(state) } }
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(state) { input { showEffect(Effect.ShowFailure(action.failure)); showState(state) } }
            is Action.NextSession -> out(state) {
                input { showState(state) }
                input { handleErrorNextSessionOption(state) }
            }
            is Action.NextSessionAvailable -> out(state) { input { handleErrorOpenNextSession(state); showState(state) } }
            else -> stay(state)
        }
        is State.InitialError -> when (action) {
            is Action.Resend -> out(State.Init) {
                // Retry goes back to Init so loading shows while the session starts again.
                input { handleInitialErrorShowInit(this) }
                input { handleInitialErrorStartSession(state) }
            }
            else -> stay(state)
        }
        is State.Confirm -> when (action) {
            is Action.Confirmed -> out(state) { input { showEffect(Effect.Confirmed); showState(state) } }
            is Action.WrongCode -> out(
                State.Error(state.processId, state.session.copy(attemptsLeft = action.attemptsLeft), state.nextSessionType)
            ) {
                // The session's attemptsLeft is replaced by the server's count before Error is
                // shown. The controller then clears the typed code.
                input { HandleConfirmErrorState(this@PhoneCallBusinessLogic, this)() }
            }
            is Action.CodeExpired -> out(State.Init) {
                // As in the e-mail logic, expiry restarts the session from Init, where its
                // SessionStarted lands.
                input { showState(State.Init) }
                input { interactor.startAuthSession(state.processId) }
            }
            is Action.TechnicalFail -> out(State.Content(state.processId, state.session, state.nextSessionType)) {
                // Both handlers run in one input: first the failure effect, then Content again.
                // The typed code remains only in the controller, which clears it on Init and Error
                // but not on Content.
                input {
                    HandleConfirmTechnicalFailEffect(this@PhoneCallBusinessLogic, action)()
                    HandleConfirmContentState(this@PhoneCallBusinessLogic, this)()
                }
            }
            else -> stay(state)
        }
    }
}
