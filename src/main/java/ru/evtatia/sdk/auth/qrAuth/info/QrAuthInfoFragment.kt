/*
 * Hosts the QR sign-in screen: on a fresh start it asks the logic to load the request info for the
 * current process, then shows that info or a failure. The accept and deny buttons call hooks b and
 * c, so clicks and outside callers of those hooks send the same actions. Effects open the success
 * or failure screen for the same process, or close the flow.
 */
package ru.evtatia.sdk.auth.qrAuth.info

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import android.widget.Button
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureFragment
import ru.evtatia.sdk.auth.qrAuth.info.impl.QrAuthInfoInteractorImpl
import ru.evtatia.sdk.auth.qrAuth.info.impl.QrAuthInfoViewModelFactory
import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessFragment

/** QR sign-in: shows what the scanned code asks to sign in; the user accepts or denies. */
class QrAuthInfoFragment : AuthFragment<QrAuthInfo.State, QrAuthInfo.Action, QrAuthInfo.Effect>() {

    /**
     * Kept in a field so render can enable it only while the info is shown.
     */
    private lateinit var accept: Button

    override val title = R.string.auth_qr_info_title

    override fun factory(): ViewModelProvider.Factory = QrAuthInfoViewModelFactory(QrAuthInfoInteractorImpl(component.processes))

    override fun views(): List<View> {
        accept = button(R.id.auth_action, R.string.auth_qr_accept) { b(this, it) }
        return listOf(accept, button(R.id.auth_secondary, R.string.auth_qr_deny) { c(this, it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retrying through hook d sends the same LoadInfo, and the logic accepts it from any
        // state.
        if (savedInstanceState == null) send(QrAuthInfo.Action.LoadInfo(process.id))
    }

    override fun render(state: QrAuthInfo.State) {
        accept.isEnabled = state is QrAuthInfo.State.Content
        // Error states call showFailure each time they are rendered; Loading draws nothing beyond
        // disabling accept.
        when (state) {
            QrAuthInfo.State.Loading -> Unit
            is QrAuthInfo.State.Content -> message.text = state.info
            is QrAuthInfo.State.ErrorInfo -> showFailure(state.failure)
            is QrAuthInfo.State.ErrorAccept -> showFailure(state.failure)
        }
    }

    override fun onEffect(effect: QrAuthInfo.Effect) {
        when (effect) {
            // router.open replaces this screen without a back stack entry, so back does not return
            // here.
            QrAuthInfo.Effect.ShowSuccessScreen -> router.open(QrAuthSuccessFragment(), process)
            is QrAuthInfo.Effect.ShowFailureScreen -> router.open(QrAuthFailureFragment(), process)
            QrAuthInfo.Effect.CloseScreen -> finishWith(null)
        }
    }

    companion object {
        /** Accept: signs in the device that shows the code. */
        fun b(fragment: QrAuthInfoFragment, view: View?) = fragment.send(QrAuthInfo.Action.Accept(fragment.process.id))

        /** Deny: closes without signing in. */
        fun c(fragment: QrAuthInfoFragment, view: View?) = fragment.send(QrAuthInfo.Action.Deny)

        /** Retry: loads the request info again after it failed. */
        fun d(fragment: QrAuthInfoFragment, view: View?) = fragment.send(QrAuthInfo.Action.LoadInfo(fragment.process.id))
    }
}
