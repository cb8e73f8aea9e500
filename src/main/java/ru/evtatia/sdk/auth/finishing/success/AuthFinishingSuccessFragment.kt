/*
 * Runs the successful end of a sign-in with no input views. On first creation it sends LoadAccount
 * with the process's access token, and the logic then goes on to acquire the authorization. An
 * Error state shows its failure. The Finish effect ends the flow with the authorization string as
 * the result.
 */
package ru.evtatia.sdk.auth.finishing.success

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessInteractorImpl
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessViewModelFactory

/** The successful end of a sign-in: loads the account, acquires the authorization, hands it back. */
class AuthFinishingSuccessFragment : AuthFragment<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>() {

    override val title = R.string.auth_finishing_success_title

    override fun factory(): ViewModelProvider.Factory = AuthFinishingSuccessViewModelFactory(AuthFinishingSuccessInteractorImpl(component.account), null)

    override fun views(): List<View> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action is sent only when there is no saved state, so recreating the screen does not
        // start loading again. A null token is passed as an empty string.
        if (savedInstanceState == null) send(AuthFinishingSuccess.Action.LoadAccount(process.accessToken.orEmpty()))
    }

    override fun render(state: AuthFinishingSuccess.State) {
        // Progress draws nothing; only Error shows its failure.
        if (state is AuthFinishingSuccess.State.Error) showFailure(state.failure)
    }

    override fun onEffect(effect: AuthFinishingSuccess.Effect) {
        when (effect) {
            is AuthFinishingSuccess.Effect.Finish -> finishWith(effect.authorization)
        }
    }

    companion object {
        /** Retry: loads the account again. */
        fun b(fragment: AuthFinishingSuccessFragment, view: View?) = fragment.send(AuthFinishingSuccess.Action.LoadAccount(fragment.process.accessToken.orEmpty()))

        /** Go on: acquires the app's authorization with the access token. */
        fun c(fragment: AuthFinishingSuccessFragment, view: View?) = fragment.send(AuthFinishingSuccess.Action.LoadAcquire(fragment.process.accessToken.orEmpty()))
    }
}
