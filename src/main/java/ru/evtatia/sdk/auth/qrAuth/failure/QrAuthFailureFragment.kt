/*
 * Shows the QR failure screen with one close button. Its logic answers any action with
 * CloseScreen, which calls finishWith(null).
 */
package ru.evtatia.sdk.auth.qrAuth.failure

import androidx.lifecycle.ViewModelProvider
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.qrAuth.failure.impl.QrAuthFailureViewModelFactory

/** QR sign-in failed. */
class QrAuthFailureFragment : AuthFragment<QrAuthFailureContract.State, QrAuthFailureContract.Action, QrAuthFailureContract.Effect>() {

    override val title = R.string.auth_qr_failure_title

    override fun factory(): ViewModelProvider.Factory = QrAuthFailureViewModelFactory()

    /**
     * The button and the companion hook b send the same Close action.
     */
    override fun views(): List<View> = listOf(button(R.id.auth_action, R.string.auth_close) { send(QrAuthFailureContract.Action.Close) })

    /**
     * The single Content state carries nothing, so there is nothing to draw.
     */
    override fun render(state: QrAuthFailureContract.State) = Unit

    override fun onEffect(effect: QrAuthFailureContract.Effect) {
        when (effect) {
            QrAuthFailureContract.Effect.CloseScreen -> finishWith(null)
        }
    }

    companion object {
        /** Close. */
        fun b(fragment: QrAuthFailureFragment, view: View?) = fragment.send(QrAuthFailureContract.Action.Close)
    }
}
