/*
 * Runs ESIA sign-in on the UI side. It opens the provider's page in a browser, receives the
 * redirect, checks the returned state, and passes the code to the view model built by
 * EsiaViewModelFactory. The view model answers with effects that either navigate to the process's
 * next step or open the OAuth failure screen. Nothing is drawn from the state.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import java.util.UUID
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.oauth.failure.OauthFailureFragment
import ru.evtatia.sdk.auth.socialAccounts.esia.impl.EsiaViewModelFactory

/**
 * ESIA sign-in: opens ESIA's sign-in page in the browser with a fresh `state`; the page hands the code
 * and the state back to [AuthActivity.OAUTH_REDIRECT], and they are sent for the process.
 */
class EsiaFragment : AuthFragment<Esia.State, Esia.Action, Esia.Effect>(), AuthActivity.OauthRedirect {

    /**
     * Made on first read and stored in the arguments, so every later read returns the same value,
     * even after the fragment is recreated; requireArguments throws if the fragment has no
     * arguments.
     */
    private val oauthState: String
        get() = requireArguments().getString(STATE) ?: UUID.randomUUID().toString().also { requireArguments().putString(STATE, it) }

    override val title = R.string.auth_esia_title

    override fun factory(): ViewModelProvider.Factory = EsiaViewModelFactory(process.id, component.login)

    override fun views(): List<View> = listOf(button(R.id.auth_action, R.string.auth_social_open) { openPage() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, so recreating the fragment, for example after rotation, does not
        // open the page a second time.
        if (savedInstanceState == null) openPage()
    }

    private fun openPage() {
        val page = "$ESIA_PAGE?response_type=code&state=$oauthState&redirect_uri=${Uri.encode(AuthActivity.OAUTH_REDIRECT)}"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
        } catch (e: ActivityNotFoundException) {
            message.setText(R.string.auth_no_browser)
        }
    }

    override fun onOauthRedirect(uri: Uri) {
        // A missing or different state does not match the page opened here, so the failure screen
        // opens and the code is never sent.
        if (uri.getQueryParameter("state") != oauthState) {
            router.open(OauthFailureFragment(), process)
            return
        }
        // A missing code becomes an empty string and is still sent.
        send(Esia.Action.CodeReceived(uri.getQueryParameter("code").orEmpty(), uri.getQueryParameter("state").orEmpty()))
    }

    override fun render(state: Esia.State) = Unit

    override fun onEffect(effect: Esia.Effect) {
        when (effect) {
            is Esia.Effect.ShowNextStep -> router.navigate(effect.process)
            Esia.Effect.ShowFailure -> router.open(OauthFailureFragment(), process)
        }
    }

    private companion object {
        const val STATE = "oauthState"
        const val ESIA_PAGE = "https://esia.gosuslugi.ru/aas/oauth2/ac"
    }
}
