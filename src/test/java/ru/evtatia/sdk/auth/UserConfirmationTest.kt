/*
 * Drives the authentication activity through an enrollment against a local sign-in server that
 * each test instance starts and that @After stops. The test opens a process on the server and
 * launches AuthActivity with a Config pointing at the server's base URL. It then drains the main
 * looper so the first fragment settles, checks that the top fragment is the user-confirmation
 * loading screen with its title, and clicks its action. After draining again it expects the
 * login-entry fragment, carrying the same process id.
 */
package ru.evtatia.sdk.auth

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.loading.AuthLoadingUserConfirmationFragment
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class UserConfirmationTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own started server.
     */
    private val server = SignInServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun anEnrollmentAsksTheUserToConfirmAndTheActionGoesOnWithTheProcess() {
        val processId = server.startProcess("ENROLLMENT")
        val config = Config(server.baseUrl, Config.ProcessType.ENROLLMENT)
        val intent = AuthActivity.intent(RuntimeEnvironment.getApplication(), config, processId, null)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        // Robolectric queues main-thread work, and idle runs it so fragment transactions have
        // committed before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The last fragment in the manager's list is taken as the screen on display; an earlier
        // fragment left in place would not be checked.
        val screen = activity.supportFragmentManager.fragments.last()
        assertTrue(screen is AuthLoadingUserConfirmationFragment)
        val title = screen.requireView().findViewById<TextView>(R.id.title).text.toString()
        assertEquals(activity.getString(R.string.auth_loading_user_confirmation_title), title)

        screen.requireView().findViewById<View>(R.id.action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = activity.supportFragmentManager.fragments.last()
        assertTrue(next is LoginEnterFragment)
        // The id returned by startProcess travels through the intent into the next fragment's "id"
        // argument, so a mismatch shows the process was lost on the way.
        assertEquals(processId, next.requireArguments().getString("id"))
    }
}
