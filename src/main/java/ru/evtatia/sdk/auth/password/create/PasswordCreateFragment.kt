/*
 * Draws a password field, a Next button and a Generate button. Typing sends PasswordChanged, so
 * the logic's state holds the password, and render writes it back into the field. Next sends
 * Submit with only the process id. Effects navigate onward, mark the field, show a generated
 * password, show a failure, or finish the flow.
 */
package ru.evtatia.sdk.auth.password.create

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateInteractorImpl
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateViewModelFactory

/** The password creation screen: a typed or generated password for the account. */
class PasswordCreateFragment : AuthFragment<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>() {

    /**
     * Set in views(), so render and onEffect must not run before views() has been called.
     */
    private lateinit var password: EditText
    private lateinit var submit: Button

    override val title = R.string.auth_password_create_title

    override fun factory(): ViewModelProvider.Factory = PasswordCreateViewModelFactory(PasswordCreateInteractorImpl(component.processes))

    override fun views(): List<View> {
        // Each change sends the whole text, and the state's firstPassword follows it.
        password = field(R.id.auth_input, R.string.auth_password_hint) { send(PasswordCreate.Action.PasswordChanged(it)) }
        submit = button(R.id.auth_action, R.string.auth_next) { b(this, it) }
        // The Generate button sends Generate directly, the same action companion c sends.
        return listOf(password, submit, button(R.id.auth_secondary, R.string.auth_password_generate) { send(PasswordCreate.Action.Generate) })
    }

    override fun render(state: PasswordCreate.State) {
        // The cast always holds, because Content is the only subclass of State.
        val content = state as PasswordCreate.State.Content
        password.show(content.firstPassword)
        // For example, "" gives disabled; "abc" while loading gives disabled; "abc" with isLoading
        // false gives enabled.
        submit.isEnabled = !content.isLoading && content.firstPassword.isNotEmpty()
    }

    override fun onEffect(effect: PasswordCreate.Effect) {
        when (effect) {
            is PasswordCreate.Effect.ShowNextStep -> router.navigate(effect.process)
            is PasswordCreate.Effect.ShowRegistrationNextStep -> router.navigate(effect.process)
            is PasswordCreate.Effect.ShowError -> password.error = getString(R.string.auth_password_weak)
            is PasswordCreate.Effect.ShowFailure -> showFailure(effect.failure)
            is PasswordCreate.Effect.ShowGeneratedPassword -> message.text = effect.password
            // ResetProcess follows Expired and ends the flow with a null result.
            PasswordCreate.Effect.ResetProcess -> finishWith(null)
        }
    }

    /**
     * The hooks send the same actions as the buttons. Submit carries only process.id, because the
     * password is kept in the logic's state.
     */
    companion object {
        /** Next: sends the password. */
        fun b(fragment: PasswordCreateFragment, view: View?) = fragment.send(PasswordCreate.Action.Submit(fragment.process.id))

        /** Generate: asks for a generated password. */
        fun c(fragment: PasswordCreateFragment, view: View?) = fragment.send(PasswordCreate.Action.Generate)
    }
}
