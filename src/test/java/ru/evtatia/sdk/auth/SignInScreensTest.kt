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
}
