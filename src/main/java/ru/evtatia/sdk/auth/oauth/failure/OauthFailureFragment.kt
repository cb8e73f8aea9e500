/*
 * Shows the social sign-in failure screen with a Retry and a Close button. Each button sends an
 * action, the view model turns it into the matching effect, and onEffect either sends the current
 * process back to its LOGIN step or finishes the flow with a null result.
 */
package ru.evtatia.sdk.auth.oauth.failure

import androidx.lifecycle.ViewModelProvider
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.oauth.failure.impl.OauthFailureViewModelFactory

/** The social sign-in failure screen: try again from the login, or close. */
class OauthFailureFragment : AuthFragment<OauthFailure.State, OauthFailure.Action, OauthFailure.Effect>() {

    override val title = R.string.auth_oauth_failure_title

    override fun factory(): ViewModelProvider.Factory = OauthFailureViewModelFactory()

    override fun views(): List<View> = listOf(
        button(R.id.auth_action, R.string.auth_retry) { send(OauthFailure.Action.Retry) },
        button(R.id.auth_secondary, R.string.auth_close) { send(OauthFailure.Action.Close) },
    )

    /**
     * The single Content state carries no data, so there is nothing to draw.
     */
    override fun render(state: OauthFailure.State) = Unit

    override fun onEffect(effect: OauthFailure.Effect) {
        when (effect) {
            // copy keeps the process id and every other field and changes only the step.
            OauthFailure.Effect.Retry -> router.navigate(process.copy(step = Process.Step.LOGIN))
            OauthFailure.Effect.Close -> finishWith(null)
        }
    }
}
