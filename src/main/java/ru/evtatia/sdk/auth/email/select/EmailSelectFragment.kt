/*
 * Runs the e-mail selection step as a single button that sends Select for the current process,
 * with the first suggestion id and its expiry. The button is enabled only in Initial, so it stays
 * disabled while a pick is in Progress. Effects navigate to the next step, show a failure, or put
 * the expiry text into the message view.
 */
package ru.evtatia.sdk.auth.email.select

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.email.select.impl.EmailSelectInteractorImpl
import ru.evtatia.sdk.auth.email.select.impl.EmailSelectViewModelFactory

/** The e-mail selection screen: the account's e-mail the server suggests first. */
class EmailSelectFragment : AuthFragment<EmailSelect.State, EmailSelect.Action, EmailSelect.Effect>() {

    private lateinit var select: Button

    override val title = R.string.auth_email_select_title

    override fun factory(): ViewModelProvider.Factory = EmailSelectViewModelFactory(EmailSelectInteractorImpl(component.serverTime, component.processes), null)

    override fun views(): List<View> {
        select = button(R.id.auth_action, R.string.auth_email_select_suggested) {
            // A process with no expiry uses OffsetDateTime.MAX, which is after any server time, so
            // the check always answers NotExpired.
            send(EmailSelect.Action.Select(process.id, FIRST_SUGGESTION, process.expireAt ?: org.threeten.bp.OffsetDateTime.MAX))
        }
        return listOf(select)
    }

    override fun render(state: EmailSelect.State) {
        // Any Progress state disables the button, which stops a second pick while one is running.
        select.isEnabled = state == EmailSelect.State.Initial
    }

    override fun onEffect(effect: EmailSelect.Effect) {
        when (effect) {
            is EmailSelect.Effect.ShowNextStep -> router.navigate(effect.process)
            is EmailSelect.Effect.ShowFailure -> showFailure(effect.failure)
            EmailSelect.Effect.ShowExpireDialog -> message.setText(R.string.auth_process_expired)
        }
    }

    companion object {
        private const val FIRST_SUGGESTION = "0"

        /** Select: takes the suggested address. */
        fun b(fragment: EmailSelectFragment, view: View?) = fragment.send(
            EmailSelect.Action.Select(fragment.process.id, FIRST_SUGGESTION, fragment.process.expireAt ?: org.threeten.bp.OffsetDateTime.MAX)
        )

        /** Close: ends the sign-in. */
        fun c(fragment: EmailSelectFragment, view: View?) = fragment.finishWith(null)
    }
}
