/*
 * Reduces the e-mail entry flow. invoke takes the current state and an action, and returns the
 * next state with commands that each produce the next action. In Content, edits are validated, and
 * a valid address moves to Loading for the expiry check. In Loading, the results of sending or
 * confirming the e-mail return to Content with an effect. showState and showEffect hand state and
 * effects to the screen, source yields the next action, and interactor does the checks and server
 * calls.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The e-mail entry logic: each typed address is validated; only a valid one goes on to the expiry
 * check and is sent. A sent e-mail leads to the next step (or the next registration step).
 */
internal class EmailEnterBusinessLogic(
    val showState: suspend (EmailEnter.State) -> EmailEnter.Action,
    val showEffect: suspend (EmailEnter.Effect) -> Unit,
    val source: suspend () -> EmailEnter.Action,
    val interactor: BaseEmailEnterInteractor,
    val analyticsLogger: EmailEnterAnalyticsLogger?,
) : (EmailEnter.State, EmailEnter.Action) -> Out<EmailEnter.State, EmailEnter.Action> {

    override fun invoke(state: EmailEnter.State, action: EmailEnter.Action): Out<EmailEnter.State, EmailEnter.Action> {
        // The action is logged before dispatch, so every action is recorded, including ones the
        // current state ignores.
        analyticsLogger?.log(action)
        return when (state) {
            is EmailEnter.State.Content -> onContent(state, action)
            is EmailEnter.State.Loading -> onLoading(state, action)
        }
    }

    /**
     * While in Content, edits and validation results keep or replace the Content state. Only
     * CheckExpiration on a valid address, or ConfirmEmail, moves into Loading.
     */
    private fun onContent(state: EmailEnter.State.Content, action: EmailEnter.Action): Out<EmailEnter.State, EmailEnter.Action> =
        when (action) {
            is EmailEnter.Action.ChangeEmail -> content(state) { holder -> holder.input { ValidateChangedEmail(this@EmailEnterBusinessLogic, action)() } }
            is EmailEnter.Action.EmailChanged -> content(EmailEnter.State.Content(action.email, action.isValid)) { holder ->
                holder.input { ShowContentStateEffect(this@EmailEnterBusinessLogic, holder)() }
            }
            is EmailEnter.Action.CheckExpiration -> if (state.isValid) {
                // A valid address enters Loading and queues two commands, in order: showing the
                // loading state, then the expiry check for this action.
                loading(state) { holder ->
                    holder.input { ShowLoadingStateAfterCheck(this@EmailEnterBusinessLogic, holder)() }
                    holder.input { CheckExpirationCoroutine(this@EmailEnterBusinessLogic, action)() }
                }
            } else {
                // For an address not marked valid the check is skipped. The state stays Content,
                // so Next stays disabled on screen.
                content(state) { holder -> holder.input { ShowContentStateAfterCheck(this@EmailEnterBusinessLogic, holder)() } }
            }
            is EmailEnter.Action.ConfirmEmail -> loading(state) { holder ->
                holder.input { ShowLoadingState(this@EmailEnterBusinessLogic, holder)() }
                holder.input { ConfirmRegistrationEmailCoroutine(this@EmailEnterBusinessLogic, action)() }
            }
            else -> content(state) { holder -> holder.input { ShowContentStateEffect(this@EmailEnterBusinessLogic, holder)() } }
        }

    private fun onLoading(state: EmailEnter.State.Loading, action: EmailEnter.Action): Out<EmailEnter.State, EmailEnter.Action> {
        val content = EmailEnter.State.Content(state.email, isValid = true)
        val logic = this
        return when (action) {
            is EmailEnter.Action.SendEmail -> loading(content) { holder ->
                holder.input { ShowLoadingState(logic, holder)() }
                // SendEmail stays in Loading and hands both the action and the rebuilt Content to
                // the send command.
                holder.input { SendEmailCoroutine(logic, action, content)() }
            }
            // Expired goes back to Content. Within one command it runs the reset-process step
            // before showing the state, so the effect reaches the screen first.
            EmailEnter.Action.Expired -> content(content) { holder ->
                holder.input { ResetProcessEffect(logic)(); ShowContentStateAfterCheck(logic, holder)() }
            }
            is EmailEnter.Action.SendEmailSuccess -> content(content) { holder ->
                holder.input { ShowNextStepEffect(logic, action)(); ShowStateOnLoadingSuccess(logic, holder)() }
            }
            is EmailEnter.Action.SendEmailRegistrationSuccess -> content(content) { holder ->
                holder.input { ShowNextStepEffect2(logic, action)(); ShowStateOnLoadingThird(logic, holder)() }
            }
            is EmailEnter.Action.ConfirmEmailSuccess -> content(content) { holder ->
                holder.input { ShowNextStepOnConfirm(logic, action)(); ShowStateOnLoadingRetry(logic, holder)() }
            }
            is EmailEnter.Action.ShowFailure -> content(content) { holder ->
                holder.input { ShowFailureEffect(logic, action)(); ShowStateOnFailure(logic, holder)() }
            }
            else -> Out(state) { input { showState(this.state) } }
        }
    }

    /**
     * Starts the transition from the given Content state; the block adds the commands to run.
     */
    private fun content(
        state: EmailEnter.State.Content,
        block: (F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>) -> Unit,
    ): Out<EmailEnter.State, EmailEnter.Action> {
        val holder = F_2.a_2<EmailEnter.State.Content, EmailEnter.Action>(state)
        block(holder)
        return F_2(holder.b, holder.a)
    }

    private fun loading(
        content: EmailEnter.State.Content,
        block: (F_2.a_2<EmailEnter.State.Loading, EmailEnter.Action>) -> Unit,
    ): Out<EmailEnter.State, EmailEnter.Action> {
        // Only the e-mail of the passed Content survives here; its isValid flag is dropped until
        // onLoading rebuilds it.
        val holder = F_2.a_2<EmailEnter.State.Loading, EmailEnter.Action>(EmailEnter.State.Loading(content.email))
        block(holder)
        return F_2(holder.b, holder.a)
    }
}
