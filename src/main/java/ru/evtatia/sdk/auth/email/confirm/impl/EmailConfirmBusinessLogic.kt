/*
 * Reduces each state and action pair of the e-mail code screen to an Out: the next state plus
 * inputs registered on it. From any state, CodeValid leads to Valid and CodeInvalid to Invalid.
 * From Valid, a Next tap (CheckExpiration) or Submit moves to Progress. In Progress, an expiry or
 * a technical error drops back to Valid, while success stays in Progress. Actions a state doesn't
 * handle keep the state unchanged.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Action
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.State
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition
import ru.evtatia.sdk.march.input

/**
 * The e-mail confirmation logic: a typed code is validated (Invalid/Valid); a valid code is sent
 * once the process is checked to be alive (Progress). The user may ask for a new code, say the
 * e-mail is wrong (forgot), open help or go back to the e-mail.
 */
internal class EmailConfirmBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (EmailConfirm.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: EmailConfirmInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Invalid -> onInvalid(state, action)
        is State.Valid -> onValid(state, action)
        is State.Progress -> onProgress(state, action)
    }

    /**
     * In Invalid, CheckExpiration and Submit fall to else and keep the state, so Next does nothing
     * until a code is valid, matching the disabled button.
     */
    private fun onInvalid(state: State.Invalid, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> invalid(state) { it.input { ValidateChangedCode(this, action)() } }
        is Action.CodeValid -> valid(State.Valid(action.code, action.secretLength)) { it.input { ShowValidStateRunner(this, it)() } }
        is Action.CodeInvalid -> invalid(State.Invalid(action.code, action.secretLength)) {
            it.input { ShowInvalidStateContinuation(this, it)() }
        }
        is Action.Retry -> invalid(state) { it.input { ConfirmEmailResendContinuation(this, action)() } }
        is Action.Forgot -> invalid(state) { it.input { ConfirmForgotInvalidRunner(this, action)() } }
        is Action.ForgotEmailSuccess -> invalid(state) { it.input { ShowNextStepEffect(this, action)(); ShowInvalidStateRunner(this, it)() } }
        is Action.ConfirmEmailTechnicalError -> invalid(state) { it.input { ShowFailureEffect(this, action)(); ShowInvalidStateFromActionContinuation(this, it)() } }
        Action.Help -> invalid(state) { it.input { ShowHelpEffectRunner(this)(); ShowInvalidStateRunner(this, it)() } }
        Action.Back -> invalid(state) { it.input { ShowEnteredEffectRunner(this)(); ShowInvalidStateRunner(this, it)() } }
        else -> invalid(state) { it.input { ShowInvalidStateRunner(this, it)() } }
    }

    /**
     * CodeChanged keeps the current Valid state; only a later CodeValid or CodeInvalid replaces
     * the code the state holds.
     */
    private fun onValid(state: State.Valid, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> valid(state) { it.input { ValidateChangedCode(this, action)() } }
        is Action.CodeValid -> valid(State.Valid(action.code, action.secretLength)) { it.input { ShowValidStateContinuation(this, it)() } }
        is Action.CodeInvalid -> invalid(State.Invalid(action.code, action.secretLength)) {
            it.input { ShowInvalidStateFromValidContinuation(this, it)() }
        }
        is Action.CheckExpiration -> progress(State.Progress(state.code, state.secretLength)) {
            // Two inputs are registered on one holder, in this order; onProgress handles both
            // Submit and Expired, the two answers of interactor.checkExpiration.
            it.input { ShowValidProgressStateContinuation(this, it)() }
            it.input { CheckExpirationContinuation(this, action)() }
        }
        is Action.Submit -> progress(State.Progress(state.code, state.secretLength)) {
            it.input { ShowValidProgressStateFromActionContinuation(this, it)() }
            // Receives the Valid state itself, which holds the code last validated, not
            // necessarily the field's newer text.
            it.input { ConfirmEmailContinuation(this, state, action)() }
        }
        is Action.Retry -> valid(state) { it.input { ConfirmResendValidRunner(this, action)() } }
        is Action.Forgot -> step(Transition.Step(state)) { it.input { ConfirmForgotValidRunner(this, action)() } }
        is Action.ForgotEmailSuccess -> step(Transition.Step(state)) { it.input { ShowNextStepEffect(this, action)(); ShowValidStateOnForgot(this, it)() } }
        is Action.ConfirmEmailTechnicalError -> valid(state) { it.input { ShowFailureEffect(this, action)(); ShowValidStateRunner(this, it)() } }
        Action.Help -> valid(state) { it.input { ShowHelpEffectOnValid(this)(); ShowValidStateRunner(this, it)() } }
        Action.Back -> valid(state) { it.input { ShowEnteredEffectRunner(this)(); ShowValidStateRunner(this, it)() } }
        else -> valid(state) { it.input { ShowProgressValidStateRunner(this, it)() } }
    }

    private fun onProgress(state: State.Progress, action: Action): Out<State, Action> = when (action) {
        is Action.Submit -> progress(state) {
            it.input { ShowProgressStateRunner(this, it)() }
            // ConfirmEmailContinuation takes a Valid state, so one is rebuilt from the Progress
            // fields while the state itself stays Progress.
            it.input { ConfirmEmailContinuation(this, State.Valid(state.code, state.secretLength), action)() }
        }
        // Back to Valid with the same code, which re-enables Next in the fragment, while the
        // expiry and reset effects are sent.
        Action.Expired -> step(Transition.Step(State.Valid(state.code, state.secretLength))) {
            it.input { ShowExpireDialogEffect(this)(); ShowResetProcessEffectContinuation(this)(); ShowValidStateOnProgress(this, it)() }
        }
        is Action.ConfirmEmailSuccess -> step(Transition.Step(state)) {
            it.input { ShowNextStepEffectRunner(this, action)(); ShowProgressStateOnProgress(this, it)() }
        }
        is Action.ConfirmEmailTechnicalError -> step(Transition.Step(State.Valid(state.code, state.secretLength))) {
            it.input { ShowFailureEffect(this, action)(); ShowValidStateOnProgress(this, it)() }
        }
        is Action.CodeInvalid -> step(Transition.Step(State.Invalid(action.code, action.secretLength))) {
            it.input { ShowInvalidStateOnRetry(this, it)() }
        }
        is Action.CodeValid -> valid(State.Valid(action.code, action.secretLength)) { it.input { ShowValidStateRunner(this, it)() } }
        Action.Help -> progress(state) { it.input { ShowHelpEffectOnProgress(this)(); ShowInvalidProgressStateContinuation(this, it)() } }
        is Action.CodeChanged -> progress(state) { it.input { ValidateProgressCode(this, State.Progress(action.code, action.secretLength))() } }
        else -> progress(state) { it.input { ShowInvalidProgressStateFromActionContinuation(this, it)() } }
    }

    /**
     * These three only fix the state type for build, so each branch's block gets a holder of its
     * own state type.
     */
    private fun invalid(state: State.Invalid, block: (F_2.a_2<State.Invalid, Action>) -> Unit) = build(state, block)
    private fun valid(state: State.Valid, block: (F_2.a_2<State.Valid, Action>) -> Unit) = build(state, block)
    private fun progress(state: State.Progress, block: (F_2.a_2<State.Progress, Action>) -> Unit) = build(state, block)

    /**
     * The holder starts from the given state, and the block registers inputs on it. The holder's b
     * and a then make up the F_2 that is returned.
     */
    private fun <S : State> build(state: S, block: (F_2.a_2<S, Action>) -> Unit): Out<State, Action> {
        val holder = F_2.a_2<S, Action>(state)
        block(holder)
        return F_2(holder.b, holder.a)
    }

    /**
     * The block adds to the given step, and that step's sources and value become the Transition
     * returned.
     */
    private fun <S : State> step(step: Transition.Step<S, Action>, block: (Transition.Step<S, Action>) -> Unit): Out<State, Action> {
        block(step)
        return Transition(step.sources, step.value)
    }
}
