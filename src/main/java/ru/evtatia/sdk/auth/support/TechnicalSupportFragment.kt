/*
 * Shows the support screen: one button asks for a mail app and the other closes the screen. Clicks
 * become actions for TechnicalSupportBusinessLogic, which returns them as effects that this
 * fragment carries out. The state is never drawn.
 */
package ru.evtatia.sdk.auth.support

import androidx.lifecycle.ViewModelProvider
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.support.impl.TechnicalSupportViewModelFactory

/** The technical support screen (the code screens' help): write to support by e-mail, or go back. */
class TechnicalSupportFragment : AuthFragment<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>() {

    override val title = R.string.auth_support_title

    override fun factory(): ViewModelProvider.Factory = TechnicalSupportViewModelFactory()

    override fun views(): List<View> = listOf(
        button(R.id.auth_action, R.string.auth_support_write) { b(this, it) },
        button(R.id.auth_secondary, R.string.auth_close) { send(TechnicalSupport.Action.Close) },
    )

    override fun render(state: TechnicalSupport.State) = Unit

    override fun onEffect(effect: TechnicalSupport.Effect) {
        when (effect) {
            TechnicalSupport.Effect.OpenSupport -> try {
                // SENDTO with a bare mailto: URI reaches only apps that handle mailto: and leaves
                // the recipient to the user; the subject is the screen title.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.auth_support_title)))
            } catch (e: ActivityNotFoundException) {
                // With no mail app installed, the screen stays open and shows this text instead.
                message.setText(R.string.auth_support_no_mail)
            }
            // Pops the parent manager's top back-stack entry, returning to the step below.
            TechnicalSupport.Effect.Close -> parentFragmentManager.popBackStack()
        }
    }

    companion object {
        /** Write to support. */
        fun b(fragment: TechnicalSupportFragment, view: View?) = fragment.send(TechnicalSupport.Action.WriteToSupport)
    }
}
