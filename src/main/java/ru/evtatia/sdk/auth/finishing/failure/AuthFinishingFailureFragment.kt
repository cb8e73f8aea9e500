/*
 * Shows the failed end of a sign-in with Retry and Close buttons that send the matching actions,
 * which the logic turns into same-named effects. Retry navigates to the current process with its
 * step set to LOGIN. Close ends the flow with a null result. Nothing is drawn from the state.
 */
package ru.evtatia.sdk.auth.finishing.failure

import androidx.lifecycle.ViewModelProvider
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.finishing.failure.impl.AuthFinishingFailureViewModelFactory

/** The failed end of a sign-in: start again from the login, or close. */
class AuthFinishingFailureFragment : AuthFragment<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>() {

    override val title = R.string.auth_finishing_failure_title

    override fun factory(): ViewModelProvider.Factory = AuthFinishingFailureViewModelFactory()

    override fun views(): List<View> = listOf(
        button(R.id.auth_action, R.string.auth_retry) { b(this, it) },
        button(R.id.auth_secondary, R.string.auth_close) { send(AuthFinishingFailure.Action.Close) },
    )

    override fun render(state: AuthFinishingFailure.State) = Unit

    override fun onEffect(effect: AuthFinishingFailure.Effect) {
        when (effect) {
            // Only the step changes; the copy keeps the rest of the process, such as its id.
            AuthFinishingFailure.Effect.Retry -> router.navigate(process.copy(step = Process.Step.LOGIN))
            AuthFinishingFailure.Effect.Close -> finishWith(null)
        }
    }

    companion object {
        /** Retry: back to the login of the same process. */
        fun b(fragment: AuthFinishingFailureFragment, view: View?) = fragment.send(AuthFinishingFailure.Action.Retry)

        /** Close. */
        fun c(fragment: AuthFinishingFailureFragment, view: View?) = fragment.send(AuthFinishingFailure.Action.Close)
    }
}
