/*
 * Runs AuthActivity under Robolectric against a local SignInServer and walks whole sign-in
 * journeys screen by screen. The journeys cover login with wrong and right passwords,
 * registration, password recovery, ESIA and VK ID returns, and QR request approval. start builds
 * the activity from AuthActivity.intent and keeps its controller. screen reads the fragment in the
 * auth container, and on waits for a screen type, fills its input and taps a button once it is
 * enabled. Social sign-ins are completed by reading the page the activity opened and sending a
 * redirect intent back through the controller. Most tests end by waiting for the activity to
 * finish, and several check RESULT_OK.
 */
package ru.evtatia.sdk.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RobolectricConfig
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierSuccessResponse
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.email.enter.EmailEnterFragment
import ru.evtatia.sdk.auth.email.select.EmailSelectFragment
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.nickname.NicknameFragment
import ru.evtatia.sdk.auth.oauth.failure.OauthFailureFragment
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreateFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureFragment
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessFragment
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaFragment
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdFragment
import ru.evtatia.sdk.auth.support.TechnicalSupportFragment
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SignInScreensTest {

    /**
     * One server per test instance, stopped after each test.
     */
    private val server = SignInServer().start()
    private lateinit var controller: ActivityController<AuthActivity>
    /**
     * Reads the activity of the last started controller, so after a second start it refers to the
     * new activity.
     */
    private val activity get() = controller.get()

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for up to five seconds, idling the main looper, and fails the test on timeout.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun start(config: Config, processId: String, expireAt: org.threeten.bp.OffsetDateTime? = null) {
        // setup drives the activity through create, start and resume, so the first screen is being
        // attached when this returns.
        controller = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.intent(RuntimeEnvironment.getApplication(), config, processId, expireAt)).setup()
    }

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.auth_container)

    /** Waits for the [type] screen, types [text] into its field and taps [button] once it is enabled. */
    private fun <T> on(type: Class<T>, text: String? = null, button: Int = R.id.auth_action) {
        // Waits for both the type and a created view, since the lookups below need the view.
        await { type.isInstance(screen()) && screen()!!.view != null }
        if (text != null) screen()!!.requireView().findViewById<EditText>(R.id.auth_input).setText(text)
        // Taps only once the button is enabled, for example after the typed text passes the
        // screen's checks.
        await { screen()!!.requireView().findViewById<View>(button).isEnabled }
        screen()!!.requireView().findViewById<View>(button).performClick()
    }

    private fun message() = screen()!!.requireView().findViewById<TextView>(R.id.auth_message)

    /** The browser comes back from a social sign-in page. */
    private fun redirect(query: String) = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${AuthActivity.OAUTH_REDIRECT}?$query")))

    /**
     * nextStartedActivity removes the intent it returns, while the peekNextStartedActivity used in
     * the waits leaves it in place.
     */
    private fun pageOpened(): Uri = shadowOf(activity).nextStartedActivity.data!!

    @Test
    fun aLoginThroughTheStandInReachesTheFinishingSuccessScreen() {
        server.addAccount("angler", "right-pass-1")
        val processId = server.startProcess()
        start(Config(server.baseUrl), processId, org.threeten.bp.OffsetDateTime.parse(server.expireAt(processId).toString()))
        val screens = mutableListOf<Fragment>()
        // Records every fragment whose view is created, so a screen shown only briefly, such as
        // the finishing success one, can be checked after the activity finishes.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                screens += f
            }
        }, false)

        on(LoginEnterFragment::class.java, "angler")
        // Three wrong passwords in a row. Each round waits for a refusal message or another
        // screen, then clears the message so the next round waits for a fresh one. After the third
        // round the flow is expected at AuthFinishingFailureFragment, whose action leads back to
        // login entry.
        repeat(3) {
            on(PasswordEnterFragment::class.java, "wrong-pass")
            await { screen() !is PasswordEnterFragment || message().text.isNotEmpty() }
            if (screen() is PasswordEnterFragment) message().text = ""
        }
        on(AuthFinishingFailureFragment::class.java)
        on(LoginEnterFragment::class.java, "angler")
        on(PasswordEnterFragment::class.java, "right-pass-1")

        await { activity.isFinishing }
        assertTrue(screens.any { it is AuthFinishingSuccessFragment })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent must carry a non-empty authorization string.
        assertTrue(shadowOf(activity).resultIntent.getStringExtra(AuthActivity.EXTRA_AUTHORIZATION)!!.isNotEmpty())
    }

    @Test
    fun aRegistrationByLoginTakesThePhoneConfirmsTheEmailCreatesAPasswordAndSetsTheName() {
        start(Config(server.baseUrl, Config.ProcessType.REGISTRATION), server.startProcess("REGISTRATION"))

        on(LoginEnterFragment::class.java, "angler")
        // Ten digits are typed here; at the end the account is found by the same number in +7
        // form.
        on(PhoneEnterFragment::class.java, "9991234567")
        on(EmailEnterFragment::class.java, "new@example.com")
        // Help on the confirm screen opens technical support, and its secondary button returns to
        // the confirm screen.
        on(EmailConfirmFragment::class.java, button = R.id.auth_help)
        on(TechnicalSupportFragment::class.java, button = R.id.auth_secondary)
        await { server.codeSentTo("new@example.com") != null }
        on(EmailConfirmFragment::class.java, server.codeSentTo("new@example.com"))
        // A password of letters only must be refused with an error on the input; the same screen
        // then takes a stronger password.
        on(PasswordCreateFragment::class.java, "letters")
        await { screen()!!.requireView().findViewById<EditText>(R.id.auth_input).error != null }
        on(PasswordCreateFragment::class.java, "good-pass-123")
        on(NicknameFragment::class.java, "Angler")

        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A fresh process identified by the phone number reaches the PASSWORD step, showing that
        // registration stored the phone with the account.
        val byPhone = runBlocking {
            LoginRepository(SignInApi(Config(server.baseUrl))).enterIdentifier(server.startProcess(), LoginEnterIdentifierRequest("+79991234567"))
        }.getOrThrow() as LoginEnterIdentifierSuccessResponse
        assertEquals(Process.Step.PASSWORD, byPhone.process.step)
    }

    @Test
    fun aPasswordRecoveryOffersTheSuggestedEmailsAndSendsTheCodeToThePickedOne() {
        // The account has two suggested emails. Tapping the select screen's action without
        // choosing one sends the code to the first.
        server.addAccount("angler", "old-pass-1", "old@example.com", suggestedEmails = listOf("angler@mail.example", "angler@work.example"))
        start(Config(server.baseUrl), server.startProcess())

        on(LoginEnterFragment::class.java, "angler")
        // The secondary button on password entry starts the recovery.
        on(PasswordEnterFragment::class.java, button = R.id.auth_secondary)
        on(EmailSelectFragment::class.java)
        await { server.codeSentTo("angler@mail.example") != null }
        on(EmailConfirmFragment::class.java, server.codeSentTo("angler@mail.example"))
        on(PasswordCreateFragment::class.java, "new-pass-123")

        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anEsiaCodeForAnUnknownAccountLeadsToNotFoundWhichStartsARegistration() {
        start(Config(server.baseUrl), server.startProcess())

        // auth_esia opens an external page, and the state parameter from that page must come back
        // in the redirect.
        on(LoginEnterFragment::class.java, button = R.id.auth_esia)
        await { screen() is EsiaFragment && shadowOf(activity).peekNextStartedActivity() != null }
        // A denied return that carries the right state leads to OauthFailureFragment, whose action
        // returns to login entry.
        redirect("error=access_denied&state=" + pageOpened().getQueryParameter("state"))
        on(OauthFailureFragment::class.java)
        on(LoginEnterFragment::class.java, button = R.id.auth_esia)
        await { screen() is EsiaFragment && shadowOf(activity).peekNextStartedActivity() != null }
        val state = pageOpened().getQueryParameter("state")!!
        // The server issues a code for an identity with no account, which leads to
        // OauthNotFoundFragment. That screen's action starts a registration at email entry.
        redirect("code=${server.oauthCode("ESIA", "citizen-1", state)}&state=$state")
        on(OauthNotFoundFragment::class.java)

        await { screen() is EmailEnterFragment }
    }

    @Test
    fun aVkIdAccountLinkedBySigningInAnotherWaySignsInStraightAway() {
        server.addAccount("angler", "right-pass-1")
        start(Config(server.baseUrl, vkClientSecret = "vk-secret"), server.startProcess())

        on(LoginEnterFragment::class.java, button = R.id.auth_vk_id)
        await { screen() is VkIdFragment && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("id.vk.com", pageOpened().host)
        // This redirect carries no state parameter, unlike the ESIA ones above.
        redirect("code=" + server.oauthCode("VK_ID", "vk-1"))
        // The not-found screen's secondary button leads to login, and signing in there links the
        // VK ID identity to the account.
        on(OauthNotFoundFragment::class.java, button = R.id.auth_secondary)
        on(LoginEnterFragment::class.java, "angler")
        on(PasswordEnterFragment::class.java, "right-pass-1")
        await { activity.isFinishing }

        // Second run with the same identity: it is now linked, so the redirect alone finishes the
        // activity.
        start(Config(server.baseUrl, vkClientSecret = "vk-secret"), server.startProcess())
        on(LoginEnterFragment::class.java, button = R.id.auth_vk_id)
        await { screen() is VkIdFragment && shadowOf(activity).peekNextStartedActivity() != null }
        redirect("code=" + server.oauthCode("VK_ID", "vk-1"))
        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aQrRequestIsShownAndAcceptedAndAFailedAcceptOpensTheFailureScreen() {
        // The QR request id is passed as the process id for the QR_AUTH type.
        val requestId = server.addQrRequest("Browser on a computer in Moscow")
        start(Config(server.baseUrl, Config.ProcessType.QR_AUTH), requestId)

        // The info screen must show the request's description before it is accepted.
        await { screen() is QrAuthInfoFragment && screen()!!.view != null && message().text == "Browser on a computer in Moscow" }
        on(QrAuthInfoFragment::class.java)
        on(QrAuthSuccessFragment::class.java)
        await { activity.isFinishing }

        start(Config(server.baseUrl, Config.ProcessType.QR_AUTH), requestId)
        await { screen() is QrAuthInfoFragment && screen()!!.view != null && message().text.isNotEmpty() }
        // With the server stopped before accepting, the accept fails and the failure screen opens.
        server.stop()
        on(QrAuthInfoFragment::class.java)
        on(QrAuthFailureFragment::class.java)
        await { activity.isFinishing }
    }
}
