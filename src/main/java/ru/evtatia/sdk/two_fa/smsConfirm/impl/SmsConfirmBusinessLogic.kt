/*
 * Works as the SMS screen's transition function: each call takes the current State and one Action,
 * and returns the next state together with the blocks queued through input. Those blocks call
 * showState, showEffect, the interactor or the step helpers, which are built from this logic and
 * the builder, and each block ends in an Action. An action that a state does not handle keeps that
 * state and shows it again. The when over State is an expression on a sealed class, so a new State
 * subclass will not compile until it gets a branch here.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Action
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Effect
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.State

/**
 * The SMS screen's rules: a full code is sent at once; a wrong one shows Error with the attempts
 * left; an expired code (or one with no attempts left) starts a new session, which sends a new code.
 * Asking for a new code keeps the current one until the server starts the new session; within its
 * resend delay the server refuses, and the refusal shows as a failure.
 */
class SmsConfirmBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: SmsConfirmInteractor,
    private val processId: String
) : (State, Action) -> Out<State, Action> {

    /**
     * Runs the block on a new F_2.a_2 that holds the given next state, then passes its b and a to
     * F_2 in that order; every branch of invoke builds its result this way.
     */
    private inline fun <T : State> out(state: T, block: F_2.a_2<T, Action>.() -> Unit): Out<State, Action> {
        val builder = F_2.a_2<T, Action>(state).apply(block)
        return F_2(builder.b, builder.a)
    }

    /**
     * Keeps the given state and queues a single block that shows it again. It serves each ignored
     * action, and also WrongCode, where the Error state passed in is itself the new state.
     */
    private fun stay(state: State) = out(state) { input { showState(state) } }

    /**
     * Any state that receives SessionStarted moves to Content with the new session and the
     * processId this logic was built with, not the one the old state held.
     */
    private fun started(action: Action.SessionStarted) = out(State.Content(processId, action.session)) {
        input { ShowContentState(this@SmsConfirmBusinessLogic, this)() }
    }

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Init -> when (action) {
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(State.InitialError(processId)) {
                // A failure while the first session starts leaves Init for InitialError, whose
                // only handled action is Resend.
                input { ShowInitialErrorState(this@SmsConfirmBusinessLogic, this)() }
            }
            else -> stay(state)
        }
        is State.Content -> when (action) {
            is Action.CodeChanged -> out(state) {
                // Typing keeps Content unchanged and queues two blocks in this order; the second
                // one gets the typed action together with the state it was typed in.
                input { ShowContentState2(this@SmsConfirmBusinessLogic, this)() }
                input { CheckCodeChanged(action, state, this@SmsConfirmBusinessLogic)() }
            }
            is Action.ConfirmCode -> out(State.Confirm(state.processId, action.code, state.session)) {
                // Confirm carries the code and the session over, so a later WrongCode or
                // TechnicalFail can rebuild Error or Content without asking the server again.
                input { ShowConfirmState(this@SmsConfirmBusinessLogic, this)() }
                input { ConfirmCode(action, state, this@SmsConfirmBusinessLogic)() }
            }
            is Action.CodeIncomplete -> out(state) { input { ShowUpdatedContent(this@SmsConfirmBusinessLogic, this)() } }
            is Action.Resend -> out(state) { input { StartAuthSession(this@SmsConfirmBusinessLogic, state)() } }
            is Action.SessionStarted -> started(action)
            is Action.Help -> out(state) { input { ShowHelpEffect(this@SmsConfirmBusinessLogic)(); showState(state) } }
            is Action.TechnicalFail -> out(state) {
                // A TechnicalFail in Content keeps the state as it was: the failure step runs with
                // the action, then the same state is shown again.
                input { ShowTechnicalFailure(this@SmsConfirmBusinessLogic, action)(); showState(state) }
            }
            else -> stay(state)
        }
        is State.Error -> when (action) {
            is Action.CodeChanged -> out(State.Content(state.processId, state.session)) {
                // Typing after a wrong code goes straight back to Content with the same session,
                // so the attemptsLeft from the wrong answer stays in it.
                input { ShowErrorContent(this@SmsConfirmBusinessLogic, this)() }
                input { CheckCodeOnError(this@SmsConfirmBusinessLogic, action, state)() }
            }
            is Action.Resend -> out(state) { input { StartAuthSessionOnError(this@SmsConfirmBusinessLogic, state)() } }
            is Action.SessionStarted -> started(action)
            is Action.TechnicalFail -> out(state) {
                // As in Content, a failure here keeps Error, so the attempts-left line stays
                // visible beside the failure.
                input { ShowTechnicalFailure(this@SmsConfirmBusinessLogic, action)(); showState(state) }
            }
            is Action.Help -> out(state) { input { ShowHelpEffect2(this@SmsConfirmBusinessLogic)(); showState(state) } }
            else -> stay(state)
        }
        is State.InitialError -> when (action) {
            is Action.Resend -> out(State.Init) {
                // A retry after the first session failed goes back to Init and queues two blocks:
                // one with the builder, and one that starts the session again for this state.
                input { ShowInitState2(this@SmsConfirmBusinessLogic, this)() }
                input { StartAuthSessionOnInitialError(this@SmsConfirmBusinessLogic, state)() }
            }
            else -> stay(state)
        }
        is State.Confirm -> when (action) {
            is Action.Confirmed -> out(state) { input { showEffect(Effect.Confirmed); showState(state) } }
            is Action.WrongCode -> stay(State.Error(state.processId, state.session.copy(attemptsLeft = action.attemptsLeft)))
            is Action.CodeExpired -> out(State.Init) {
                // An expired code returns to Init and asks for a new session with the same
                // processId. The interactor answers with SessionStarted or TechnicalFail, and the
                // Init branch handles both.
                input { showState(State.Init) }
                input { interactor.startAuthSession(state.processId) }
            }
            is Action.TechnicalFail -> out(State.Content(state.processId, state.session)) {
                // A failure while the code is being checked returns to Content with the session it
                // had, which makes the input active again in the controller.
                input { ShowTechnicalFailure(this@SmsConfirmBusinessLogic, action)(); showState(a) }
            }
            else -> stay(state)
        }
    }
}
