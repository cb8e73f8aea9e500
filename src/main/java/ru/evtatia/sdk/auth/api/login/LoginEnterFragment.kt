/*
 * Login entry screen wired to the login-entry business logic. Its views send actions, render
 * copies the Content state onto the field and the Next button, and effects navigate, show a
 * failure or close. Clicks go through the companion hooks, which choose between an expiry check
 * and a direct submit.
 */
package ru.evtatia.sdk.auth.api.login

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.login.impl.LoginEnterInteractorImpl
import ru.evtatia.sdk.auth.api.login.impl.LoginEnterViewModelFactory
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaFragment
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdFragment

/** The login entry screen: the user types a login, e-mail or phone, or signs in with VK ID or ESIA. */
class LoginEnterFragment : AuthFragment<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>() {

    private lateinit var login: EditText
    private lateinit var submit: Button

    override val title = R.string.auth_login_enter_title

    /**
     * The view model gets an interactor built on the component's login and server-time
     * repositories, and no analytics logger.
     */
    override fun factory(): ViewModelProvider.Factory = LoginEnterViewModelFactory(LoginEnterInteractorImpl(component.login, component.serverTime), null)

    override fun views(): List<View> {
        // Each edit becomes a LoginChanged action, so the typed text lives in the state, not in
        // the view.
        login = field(R.id.auth_input, R.string.auth_login_hint) { send(LoginEnter.Action.LoginChanged(it)) }
        submit = button(R.id.auth_action, R.string.auth_next) { b(this, it) }
        return listOf(
            login, submit, button(R.id.auth_secondary, R.string.auth_close) { c(this, it) },
            button(R.id.auth_vk_id, R.string.auth_vk_id) { router.open(VkIdFragment(), process) },
            button(R.id.auth_esia, R.string.auth_esia) { router.open(EsiaFragment(), process) },
        )
    }

    override fun render(state: LoginEnter.State) {
        val content = state as LoginEnter.State.Content
        login.show(content.login)
        // Next stays disabled while a request runs and while the login is blank, so it can't be
        // pressed again mid-request.
        submit.isEnabled = !content.isLoading && content.login.isNotBlank()
    }

    override fun onEffect(effect: LoginEnter.Effect) {
        when (effect) {
            is LoginEnter.Effect.ShowNextStep -> router.navigate(effect.process)
            is LoginEnter.Effect.ShowFailure -> showFailure(effect.failure)
            // An expired process cancels the whole sign-in instead of restarting it on this
            // screen.
            LoginEnter.Effect.ResetProcess -> finishWith(null)
        }
    }

    companion object {
        /** Next: checks the process is alive, then sends the login. */
        fun b(fragment: LoginEnterFragment, view: View?) {
            val process = fragment.process
            // A process with no expireAt skips the check: a null expiry sends Submit(process.id)
            // at once.
            fragment.send(
                process.expireAt?.let { LoginEnter.Action.CheckExpiration(process.id, it) } ?: LoginEnter.Action.Submit(process.id)
            )
        }

        /** Close: ends the sign-in. */
        fun c(fragment: LoginEnterFragment, view: View?) = fragment.finishWith(null)
    }
}
