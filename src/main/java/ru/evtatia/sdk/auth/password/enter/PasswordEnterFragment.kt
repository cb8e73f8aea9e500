/*
 * Draws a password field, a Next button and a Recover button. The process id is bound into the
 * interactor when the factory is made. render enables Next only in Content and rewrites the field
 * only then. Effects navigate, show a failure, put a message in the message view, or finish the
 * flow.
 */
package ru.evtatia.sdk.auth.password.enter

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterInteractorImpl
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterViewModelFactory

/** The password entry screen: the account's password, or its recovery by e-mail. */
class PasswordEnterFragment : AuthFragment<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>() {

    /**
     * Set in views(), so render and onEffect must not run before views() has been called.
     */
    private lateinit var password: EditText
    private lateinit var submit: Button

    override val title = R.string.auth_password_enter_title

    /**
     * process.id is read once, when the factory is built, and the interactor uses it for every
     * call.
     */
    override fun factory(): ViewModelProvider.Factory = PasswordEnterViewModelFactory(PasswordEnterInteractorImpl(process.id, component.processes))

    override fun views(): List<View> {
        password = field(R.id.auth_input, R.string.auth_password_hint) { send(PasswordEnter.Action.PasswordChanged(it)) }
        // Submit takes the field's current text, not the copy held in the state.
        submit = button(R.id.auth_action, R.string.auth_next) { send(PasswordEnter.Action.Submit(password.text.toString())) }
        return listOf(password, submit, button(R.id.auth_secondary, R.string.auth_password_recover) { send(PasswordEnter.Action.Recover) })
    }

    override fun render(state: PasswordEnter.State) {
        // Next stays disabled while any request runs.
        submit.isEnabled = state is PasswordEnter.State.Content
        // During Progress the field is left untouched, so text typed meanwhile is not overwritten.
        if (state is PasswordEnter.State.Content) password.show(state.password)
    }

    override fun onEffect(effect: PasswordEnter.Effect) {
        when (effect) {
            is PasswordEnter.Effect.ShowNextStep -> router.navigate(effect.process)
            is PasswordEnter.Effect.ShowFailure -> showFailure(effect.failure)
            // Sent after a recovery succeeds, just before the navigation to the next step.
            PasswordEnter.Effect.SendEmail -> message.setText(R.string.auth_code_sent)
            // The expiry text goes into the message view; ResetProcess follows right after it.
            PasswordEnter.Effect.ShowExpireDialog -> message.setText(R.string.auth_process_expired)
            // Ends the flow with a null result.
            PasswordEnter.Effect.ResetProcess -> finishWith(null)
        }
    }

    /**
     * The hooks send the same actions as the buttons; b reads the field's text when it is called.
     */
    companion object {
        /** Next: sends the password. */
        fun b(fragment: PasswordEnterFragment, view: View?) = fragment.send(PasswordEnter.Action.Submit(fragment.password.text.toString()))

        /** Recover: asks for a password recovery. */
        fun c(fragment: PasswordEnterFragment, view: View?) = fragment.send(PasswordEnter.Action.Recover)
    }
}
