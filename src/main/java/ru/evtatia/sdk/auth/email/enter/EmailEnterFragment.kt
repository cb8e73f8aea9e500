/*
 * Runs the e-mail entry step. Each edit of the input field is sent as a ChangeEmail action. The
 * Next button sends a CheckExpiration action built from the current process's expiry, type and id.
 * The view model answers with states that enable Next only for a Content state marked valid, and
 * disable it while loading. It also answers with effects that navigate on, show a failure or end
 * the flow. views() must run before render, because it assigns the lateinit field and button that
 * render touches.
 */
package ru.evtatia.sdk.auth.email.enter

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractorImpl
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory

/** The e-mail entry screen: Next is enabled only for an address the validation accepts. */
class EmailEnterFragment : AuthFragment<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>() {

    private lateinit var email: EditText
    private lateinit var submit: Button

    override val title = R.string.auth_email_enter_title

    /**
     * The interactor gets both the component's server time repository and its process repository.
     */
    override fun factory(): ViewModelProvider.Factory = EmailEnterViewModelFactory(EmailEnterInteractorImpl(component.serverTime, component.processes), null)

    override fun views(): List<View> {
        email = field(R.id.auth_input, R.string.auth_email_hint) { send(EmailEnter.Action.ChangeEmail(it)) }
        submit = button(R.id.auth_action, R.string.auth_next) { b(this, it) }
        return listOf(email, submit)
    }

    override fun render(state: EmailEnter.State) {
        when (state) {
            is EmailEnter.State.Content -> { email.show(state.email); submit.isEnabled = state.isValid }
            is EmailEnter.State.Loading -> submit.isEnabled = false
        }
    }

    override fun onEffect(effect: EmailEnter.Effect) {
        when (effect) {
            is EmailEnter.Effect.ShowNextStep -> router.navigate(effect.process)
            is EmailEnter.Effect.ShowNextRegistrationStep -> router.navigate(effect.process)
            is EmailEnter.Effect.ShowFailure -> showFailure(effect.failure)
            // ResetProcess does not navigate; it ends the whole flow with a null result.
            EmailEnter.Effect.ResetProcess -> finishWith(null)
        }
    }

    companion object {
        /** Next: checks the process is alive, then sends the e-mail. */
        fun b(fragment: EmailEnterFragment, view: View?) {
            // The process is read at tap time, so the expiry, type and id sent belong to the
            // process the screen holds at that moment.
            val process = fragment.process
            fragment.send(EmailEnter.Action.CheckExpiration(process.expireAt, process.type, process.id))
        }
    }
}
