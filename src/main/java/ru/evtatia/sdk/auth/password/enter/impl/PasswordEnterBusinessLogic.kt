/*
 * Reduces each action to an Out through content or progress. It first reads the password from
 * either state, so every result can return to Content holding the last typed or submitted
 * password. Submit and Recover switch to Progress with two inputs: one shows the state, the other
 * calls the interactor. Each other action returns to Content with one input that runs its effect
 * steps in order and then a state step.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.password.enter.PasswordEnter.Action
import ru.evtatia.sdk.auth.password.enter.PasswordEnter.Effect
import ru.evtatia.sdk.auth.password.enter.PasswordEnter.State
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The password entry logic: the typed password is sent; a refusal is shown as a failure and the
 * user may type again. Recovery sends a code to the account's e-mail and goes to the next step.
 */
internal class PasswordEnterBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: PasswordEnterInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // The when is exhaustive over the two State subclasses. For example, Progress("abc") and
        // Content("abc") both give "abc".
        val password = when (state) {
            is State.Content -> state.password
            is State.Progress -> state.password
        }
        // Every result action returns to this Content, so a failure leaves the password in place.
        val content = State.Content(password)
        return when (action) {
            is Action.PasswordChanged -> content(State.Content(action.password)) { ShowContentState(this, it)() }
            is Action.Submit -> progress(State.Progress(action.password)) {
                it.input { ShowProgressState(this, it)() }
                it.input { SubmitPasswordCall(this, action)() }
            }
            // Recover keeps the current password, because the request does not change it.
            Action.Recover -> progress(State.Progress(password)) {
                it.input { ShowRecoveryProgressState(this, it)() }
                it.input { RecoverPasswordCall(this)() }
            }
            is Action.EnterPasswordSuccess -> content(content) { ShowEnterSuccessStep(this, action)(); ProgressContentStateCoroutine(this, it)() }
            is Action.PasswordEnterFailure -> content(content) { ShowEnterFailureEffect(this, action)(); ShowFailureContentState(this, it)() }
            is Action.PasswordRecoverySuccess -> content(content) {
                // SendEmail goes out before the next-step effect, and the state comes last.
                SendEmailEffectCoroutine(this)(); ShowRecoverySuccessStep(this, action)(); ShowRecoveryContentState(this, it)()
            }
            is Action.PasswordRecoveryFailure -> content(content) { ShowFailureEffectCoroutine(this, action)(); FailureContentStateCoroutine(this, it)() }
            // Both effects go out in order, ShowExpireDialog then ResetProcess, before the state
            // is shown.
            Action.Expired -> content(content) { ShowExpireDialogEffect(this)(); ResetProcessEffect(this)(); RecoveryContentStateCoroutine(this, it)() }
        }
    }

    /**
     * source suspends, so it cannot be called here; it is wrapped as the holder's single input and
     * receives the holder.
     */
    private fun content(state: State.Content, source: suspend (F_2.a_2<State.Content, Action>) -> Action): Out<State, Action> {
        val holder = F_2.a_2<State.Content, Action>(state)
        holder.input { source(holder) }
        return F_2(holder.b, holder.a)
    }

    /**
     * The block runs at once, which lets it add several inputs to the holder.
     */
    private fun progress(state: State.Progress, block: (F_2.a_2<State.Progress, Action>) -> Unit): Out<State, Action> {
        val holder = F_2.a_2<State.Progress, Action>(state)
        block(holder)
        return F_2(holder.b, holder.a)
    }
}
