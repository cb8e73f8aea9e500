/*
 * Shows the QR success screen with one close button. The button goes through hook b to send Close,
 * and the CloseScreen effect calls finishWith(null).
 */
package ru.evtatia.sdk.auth.qrAuth.success

import androidx.lifecycle.ViewModelProvider
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.qrAuth.success.impl.QrAuthSuccessViewModelFactory

/** QR sign-in done: the other device is signed in. */
class QrAuthSuccessFragment : AuthFragment<QrAuthSuccess.State, QrAuthSuccess.Action, QrAuthSuccess.Effect>() {

    override val title = R.string.auth_qr_success_title

    override fun factory(): ViewModelProvider.Factory = QrAuthSuccessViewModelFactory()

    override fun views(): List<View> = listOf(button(R.id.auth_action, R.string.auth_close) { b(this, it) })

    /**
     * The state holds nothing to draw.
     */
    override fun render(state: QrAuthSuccess.State) = Unit

    override fun onEffect(effect: QrAuthSuccess.Effect) {
        when (effect) {
            // Closing passes null to finishWith, the same as the failure screen.
            QrAuthSuccess.Effect.CloseScreen -> finishWith(null)
        }
    }

    companion object {
        /** Close. */
        fun b(fragment: QrAuthSuccessFragment, view: View?) = fragment.send(QrAuthSuccess.Action.Close)
    }
}
