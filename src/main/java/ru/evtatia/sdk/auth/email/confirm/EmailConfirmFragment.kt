/*
 * Builds the e-mail code screen on AuthFragment: a code field that sends CodeChanged on each edit,
 * plus Next, new-code, forgot-e-mail and help buttons. Rendering enables Next only for Valid and
 * puts the state's code back into the field. Effects go to the next step through the router, back
 * to e-mail entry, to technical support, or out with no authorization. The companion's click hooks
 * send the actions, and Next begins with an expiration check rather than a submit.
 */
package ru.evtatia.sdk.auth.email.confirm

import androidx.lifecycle.ViewModelProvider
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmInteractorImpl
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmViewModelFactory
import ru.evtatia.sdk.auth.support.TechnicalSupportFragment

/** The e-mail confirmation screen: the code from the e-mail, a new code, another e-mail, help. */
class EmailConfirmFragment : AuthFragment<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>() {

    private lateinit var code: EditText
    private lateinit var submit: Button
    /**
     * Not reassigned in this class, so every CodeChanged carries the default length of 6.
     */
    private var secretLength = EmailConfirm.DEFAULT_SECRET_LENGTH

    override val title = R.string.auth_email_confirm_title

    /**
     * Called only when the fragment has no view model yet; the interactor uses the server clock
     * and process repository of the activity's component.
     */
    override fun factory(): ViewModelProvider.Factory = EmailConfirmViewModelFactory(EmailConfirmInteractorImpl(component.serverTime, component.processes))

    override fun views(): List<View> {
        // Every edit, deletions included, is sent; text written by render is not, because show()
        // mutes the listener.
        code = field(R.id.auth_input, R.string.auth_code_hint) { send(EmailConfirm.Action.CodeChanged(it, secretLength)) }
        submit = button(R.id.auth_action, R.string.auth_next) { b(this, it) }
        val more = LinearLayout(requireContext()).apply {
            addView(button(R.id.auth_secondary, R.string.auth_code_resend) { e(this@EmailConfirmFragment, it) })
            addView(button(R.id.auth_third, R.string.auth_email_forgot) { send(EmailConfirm.Action.Forgot(process.id)) })
            addView(button(R.id.auth_help, R.string.auth_help) { send(EmailConfirm.Action.Help) })
        }
        return listOf(code, submit, more)
    }

    override fun render(state: EmailConfirm.State) {
        // Disabled in Progress too, so a second tap can't send the code again while the first is
        // out.
        submit.isEnabled = state is EmailConfirm.State.Valid
        when (state) {
            is EmailConfirm.State.Valid -> code.show(state.code)
            is EmailConfirm.State.Invalid -> code.show(state.code)
            is EmailConfirm.State.Progress -> code.show(state.code)
        }
    }

    override fun onEffect(effect: EmailConfirm.Effect) {
        when (effect) {
            is EmailConfirm.Effect.ShowNextStep -> router.navigate(effect.process)
            is EmailConfirm.Effect.ShowFailure -> showFailure(effect.failure)
            // Returns to e-mail entry within the same process.
            EmailConfirm.Effect.ToEmailEntered -> router.open(ru.evtatia.sdk.auth.email.enter.EmailEnterFragment(), process)
            EmailConfirm.Effect.ShowExpireDialog -> message.setText(R.string.auth_process_expired)
            EmailConfirm.Effect.ShowHelp -> router.open(TechnicalSupportFragment(), process, back = true)
            // Ends the sign-in with no authorization.
            EmailConfirm.Effect.ResetProcess -> finishWith(null)
        }
    }

    companion object {
        /** Next: checks the process is alive, then sends the code. */
        fun b(fragment: EmailConfirmFragment, view: View?) {
            val process = fragment.process
            // With a null expireAt the interactor answers Submit at once; otherwise the server
            // time decides between Submit and Expired.
            fragment.send(EmailConfirm.Action.CheckExpiration(process.type, process.id, process.expireAt))
        }

        /** Asks for a new code. */
        fun e(fragment: EmailConfirmFragment, view: View?) = fragment.send(EmailConfirm.Action.Retry(fragment.process.id))

        /** Forgot: the address can't be reached. */
        fun c(fragment: EmailConfirmFragment, view: View?) = fragment.send(EmailConfirm.Action.Forgot(fragment.process.id))

        /** The show-code switch: the code field shows its characters while checked, masks them otherwise. */
        fun f(fragment: EmailConfirmFragment, button: CompoundButton, checked: Boolean) {
            // A null transformation method shows the characters as typed.
            fragment.code.transformationMethod = if (checked) null else PasswordTransformationMethod.getInstance()
        }

        /** Help: opens the technical support screen. */
        fun d(fragment: EmailConfirmFragment, view: View?) = fragment.send(EmailConfirm.Action.Help)
    }
}
