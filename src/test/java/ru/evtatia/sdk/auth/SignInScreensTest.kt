package ru.evtatia.sdk.auth

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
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
import org.robolectric.annotation.Config as RobolectricConfig
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.email.enter.EmailEnterFragment
import ru.evtatia.sdk.auth.nickname.NicknameFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreateFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFragment
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SignInScreensTest {

    private val server = SignInServer().start()

    @After
    fun stopServer() = server.stop()

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun aLoginThroughTheStandInReachesTheFinishingSuccessScreen() {
        server.addAccount("angler", "right-pass-1")
        val processId = server.startProcess()
        val expireAt = org.threeten.bp.OffsetDateTime.parse(server.expireAt(processId).toString())
        val intent = AuthActivity.intent(RuntimeEnvironment.getApplication(), Config(server.baseUrl), processId, expireAt)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        val screens = mutableListOf<Fragment>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                screens += f
            }
        }, false)
        fun screen(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

        await { screen() is LoginEnterFragment && screen()!!.view != null }
        screen()!!.requireView().findViewById<EditText>(R.id.auth_input).setText("angler")
        await { screen()!!.requireView().findViewById<View>(R.id.auth_action).isEnabled }
        screen()!!.requireView().findViewById<View>(R.id.auth_action).performClick()

        await { screen() is PasswordEnterFragment && screen()!!.view != null }
        screen()!!.requireView().findViewById<EditText>(R.id.auth_input).setText("right-pass-1")
        screen()!!.requireView().findViewById<View>(R.id.auth_action).performClick()

        await { activity.isFinishing }
        assertTrue(screens.any { it is AuthFinishingSuccessFragment })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getStringExtra(AuthActivity.EXTRA_AUTHORIZATION)!!.isNotEmpty())
    }

    @Test
    fun aRegistrationConfirmsTheEmailCreatesAPasswordAndSetsTheName() {
        val processId = server.startProcess("REGISTRATION")
        val intent = AuthActivity.intent(
            RuntimeEnvironment.getApplication(), Config(server.baseUrl, Config.ProcessType.REGISTRATION), processId, null
        )
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        fun screen(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()
        fun <T> on(type: Class<T>, text: String?) {
            await { type.isInstance(screen()) && screen()!!.view != null }
            if (text != null) screen()!!.requireView().findViewById<EditText>(R.id.auth_input).setText(text)
            await { screen()!!.requireView().findViewById<View>(R.id.auth_action).isEnabled }
            screen()!!.requireView().findViewById<View>(R.id.auth_action).performClick()
        }

        on(LoginEnterFragment::class.java, "new@example.com")
        on(EmailEnterFragment::class.java, "new@example.com")
        await { server.codeSentTo("new@example.com") != null && screen() is EmailConfirmFragment && screen()!!.view != null }
        on(EmailConfirmFragment::class.java, server.codeSentTo("new@example.com"))
        on(PasswordCreateFragment::class.java, "letters")
        await { screen()!!.requireView().findViewById<EditText>(R.id.auth_input).error != null }
        on(PasswordCreateFragment::class.java, "good-pass-123")
        on(NicknameFragment::class.java, "Angler")

        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
