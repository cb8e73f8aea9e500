/*
 * Implements the phone entry state machine: invoke takes the current state and an action and
 * returns an Out with the next state and the blocks passed to input. Content takes edits and
 * starts requests, Loading waits for the interactor's answers, and Dialog waits for CloseDialog.
 * The helpers content, loading and dialog wrap a state with its display step. Effects go out
 * through showEffect.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter.Action
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter.State
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The phone entry logic: the screen loads with a country, the user may pick another and types the
 * number; it is sent once the process is checked to be alive. An expired process shows a dialog
 * that resets the process.
 */
class PhoneEnterBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (PhoneEnter.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: BasePhoneEnterInteractor,
    val analyticsLogger: PhoneEnterAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Every action is logged before dispatch, including those the current state ignores.
        analyticsLogger?.log(action)
        return when (state) {
            // Any action other than Load keeps PreLoad and shows it again.
            State.PreLoad -> if (action is Action.Load) content(State.Content(action.country)) else Out(state) { input { showState(this.state) } }
            is State.Content -> onContent(state, action)
            is State.Loading -> onLoading(state, action)
            is State.Dialog -> if (action == Action.CloseDialog) {
                // Closing the expiry dialog restores the entered country and phone and emits
                // ResetProcess.
                content(State.Content(state.selectedCountry, state.phone), PhoneEnter.Effect.ResetProcess)
            } else {
                dialog(state)
            }
        }
    }

    private fun onContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        is Action.PhoneChanged -> content(state.copy(phone = action.phone))
        is Action.CountrySelected -> content(state.copy(selectedCountry = action.country))
        Action.SelectCountry -> {
            val holder = F_2.a_2<State.Content, Action>(state)
            holder.input { showCountriesEffectJob(this, state); showContentStateJob(this, holder) }
            F_2(holder.b, holder.a)
        }
        is Action.CheckExpiration -> loading(State.Loading(state.selectedCountry, action.phone)) { holder ->
            holder.input { showLoadingStateJob(this, holder) }
            // CheckExpiration carries the field's text, so Loading takes action.phone, not
            // state.phone. The interactor's answer, SetPhone or Expired, is handled in onLoading.
            holder.input { checkExpirationJob(this, action) }
        }
        is Action.ConfirmPhone -> loading(State.Loading(state.selectedCountry, state.phone)) { holder ->
            holder.input { showLoadingStateJob(this, holder) }
            holder.input { confirmPhoneJob(this, action) }
        }
        else -> content(state)
    }

    /**
     * Edits and repeated taps during Loading fall to the else branch and keep the same Loading
     * state.
     */
    private fun onLoading(state: State.Loading, action: Action): Out<State, Action> {
        // The Content a result returns to. For example, Loading(X, "123") followed by
        // SetPhoneSuccess gives Content(X, "123") plus ShowNextStep.
        val content = State.Content(state.selectedCountry, state.phone)
        return when (action) {
            is Action.SetPhone -> loading(state) { holder ->
                holder.input { showLoadingStateAfterSubmitJob(this, holder) }
                holder.input { setPhoneJob(this, action, content) }
            }
            // An expired process keeps the flow in Dialog until CloseDialog arrives.
            Action.Expired -> dialog(State.Dialog(state.selectedCountry, state.phone))
            is Action.SetPhoneSuccess -> content(content, PhoneEnter.Effect.ShowNextStep(action.process))
            is Action.SetPhoneFailure -> content(content, PhoneEnter.Effect.ShowFailure(action.failure))
            else -> loading(state) { holder -> holder.input { showLoadingStateJob(this, holder) } }
        }
    }

    private fun content(state: State.Content, effect: PhoneEnter.Effect? = null): Out<State, Action> {
        val holder = F_2.a_2<State.Content, Action>(state)
        holder.input {
            // The effect is passed to showEffect before the Content state is shown again.
            if (effect != null) showEffect(effect)
            showContentStateJob(this, holder)
        }
        return F_2(holder.b, holder.a)
    }

    private fun loading(state: State.Loading, block: (F_2.a_2<State.Loading, Action>) -> Unit): Out<State, Action> {
        val holder = F_2.a_2<State.Loading, Action>(state)
        block(holder)
        return F_2(holder.b, holder.a)
    }

    private fun dialog(state: State.Dialog): Out<State, Action> {
        val holder = F_2.a_2<State.Dialog, Action>(state)
        holder.input { showDialogStateJob(this, holder) }
        return F_2(holder.b, holder.a)
    }
}
