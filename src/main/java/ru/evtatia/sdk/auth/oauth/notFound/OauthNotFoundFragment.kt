/*
 * Offers two choices when no account is bound to the social account: register, or sign in another
 * way. Each button sends an action carrying the current process id, read at click time. The view
 * model answers with an effect that either navigates to the process the server returned or shows
 * the failure.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import androidx.lifecycle.ViewModelProvider
import android.view.View
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundInteractorImpl
import ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundViewModelFactory

/** No account for the social account: register a new one or sign in another way. */
class OauthNotFoundFragment : AuthFragment<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>() {

    override val title = R.string.auth_oauth_not_found_title

    /**
     * The interactor is built over component.processes, and component.config goes to the factory
     * with it.
     */
    override fun factory(): ViewModelProvider.Factory = OauthNotFoundViewModelFactory(OauthNotFoundInteractorImpl(component.processes), component.config)

    /**
     * The first button goes through companion b. The second sends Authorization directly, which is
     * the same action companion c sends.
     */
    override fun views(): List<View> = listOf(
        button(R.id.auth_action, R.string.auth_oauth_register) { b(this, it) },
        button(R.id.auth_secondary, R.string.auth_oauth_sign_in) { send(OauthNotFound.Action.Authorization(process.id)) },
    )

    /**
     * Neither Content nor Progress changes the views, so render has nothing to do.
     */
    override fun render(state: OauthNotFound.State) = Unit

    /**
     * The process in ShowNextStep comes from the server's answer, so the router follows whatever
     * step that process names.
     */
    override fun onEffect(effect: OauthNotFound.Effect) {
        when (effect) {
            is OauthNotFound.Effect.ShowNextStep -> router.navigate(effect.process)
            is OauthNotFound.Effect.ShowFailure -> showFailure(effect.failure)
        }
    }

    /**
     * These hooks take the fragment explicitly and read process.id when they are called.
     */
    companion object {
        /** Register: starts a registration of the configured type. */
        fun b(fragment: OauthNotFoundFragment, view: View?) = fragment.send(OauthNotFound.Action.Registration(fragment.process.id))

        /** Sign in: goes on with an existing account. */
        fun c(fragment: OauthNotFoundFragment, view: View?) = fragment.send(OauthNotFound.Action.Authorization(fragment.process.id))
    }
}
