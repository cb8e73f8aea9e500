/*
 * Maps each state of the e-mail screen and each incoming action to a new state, plus the inputs
 * that produce the next action. Every branch goes through out, which seeds a builder with the new
 * state and lets the branch register inputs; stay keeps the state and only waits on showState. Any
 * action a state does not expect falls to stay, so it changes nothing. The typed code moves from
 * Content into Confirm, and back into Content if the server call fails.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Effect
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State

/**
 * The e-mail screen's rules: those of the SMS screen, with the typed code kept in Content. A new code
 * asked for within the server's resend delay is refused, and the current one stays.
 */
class EmailConfirmBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: EmailConfirmInteractor,
    private val processId: String
) : (State, Action) -> Out<State, Action> {

    /**
     * Generic in T so the block sees the exact new state type, while the result is widened to
     * Out<State, Action>.
     */
    private inline fun <T : State> out(state: T, block: F_2.a_2<T, Action>.() -> Unit): Out<State, Action> {
        val builder = F_2.a_2<T, Action>(state).apply(block)
        return F_2(builder.b, builder.a)
    }

    private fun stay(state: State) = out(state) { input { showState(state) } }

    /**
     * Used from Init, Content and Error alike. A fresh session always lands in Content with an
     * empty code.
     */
    private fun started(action: Action.SessionStarted) = out(State.Content(processId, "", action.session)) {
        input { InitStateShowContent(this@EmailConfirmBusinessLogic, this)() }
    }

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Init -> when (action) {
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(State.InitialError(processId)) {
                input { InitStateShowInitialError(this@EmailConfirmBusinessLogic, this)() }
            }
            else -> stay(state)
        }
        is State.Content -> when (action) {
            is Action.CodeChanged -> out(state.copy(confirmCode = action.confirmCode)) {
                // The new state is shown and the code is checked against the session's length. A
                // CodeValid result then moves the screen to Confirm.
                input { ShowContentStateContinuation(this@EmailConfirmBusinessLogic, this) }
                input { ValidateCodeContinuation(this@EmailConfirmBusinessLogic, action, a) }
            }
            is Action.CodeValid -> out(State.Confirm(state.processId, state.confirmCode, state.session)) {
                input { ShowConfirmedStateContinuation(this@EmailConfirmBusinessLogic, this) }
                // The server is asked with the code held in the old Content state, which is the
                // same code copied into Confirm.
                input { ConfirmCodeContinuation(this@EmailConfirmBusinessLogic, state) }
            }
            is Action.Resend -> out(state) { input { StartAuthSessionContinuation(this@EmailConfirmBusinessLogic, state) } }
            is Action.SessionStarted -> started(action)
            is Action.Help -> out(state) { input { NavigateToHelpContinuation(this@EmailConfirmBusinessLogic); showState(state) } }
            is Action.TechnicalFail -> out(state) { input { showEffect(Effect.ShowFailure(action.failure)); showState(state) } }
            else -> stay(state)
        }
        is State.Error -> when (action) {
            is Action.CodeChanged -> out(State.Content(state.processId, action.confirmCode, state.session)) {
                // Typing after a wrong code leaves Error at once and carries the session, with its
                // reduced attempt count, into Content.
                input { ShowErrorContentStateContinuation(this@EmailConfirmBusinessLogic, this) }
                input { ValidateErrorCodeContinuation(this@EmailConfirmBusinessLogic, action, state) }
            }
            is Action.Resend -> out(state) { input { ErrorStateStartAuthSession(this@EmailConfirmBusinessLogic, state)() } }
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(state) { input { showEffect(Effect.ShowFailure(action.failure)); showState(state) } }
            is Action.Help -> out(state) {
                input { NavigateToHelpFromErrorContinuation(this@EmailConfirmBusinessLogic); showState(state) }
            }
            else -> stay(state)
        }
        is State.InitialError -> when (action) {
            is Action.Resend -> out(State.Init) {
                // Retry from InitialError goes back to Init and starts the session again, as on
                // first open.
                input { InitialErrorStateShowInit(this@EmailConfirmBusinessLogic, this)() }
                input { InitialErrorStateStartAuthSession(this@EmailConfirmBusinessLogic, state)() }
            }
            else -> stay(state)
        }
        is State.Confirm -> when (action) {
            is Action.Confirmed -> out(state) { input { showEffect(Effect.Confirmed); showState(state) } }
            is Action.WrongCode -> stay(State.Error(state.processId, state.session.copy(attemptsLeft = action.attemptsLeft)))
            is Action.CodeExpired -> out(State.Init) {
                // Init shows loading while a new session is requested. Its SessionStarted is then
                // handled from Init.
                input { showState(State.Init) }
                input { interactor.startAuthSession(state.processId) }
            }
            is Action.TechnicalFail -> out(State.Content(state.processId, state.confirmCode, state.session)) {
                // The failure is shown first, then Content returns with the same code.
                input {
                    showEffect(Effect.ShowFailure(action.failure))
                    ShowConfirmStateContinuation(this@EmailConfirmBusinessLogic, this)
                }
            }
            else -> stay(state)
        }
    }
}
