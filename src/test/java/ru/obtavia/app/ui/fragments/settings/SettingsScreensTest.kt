package ru.obtavia.app.ui.fragments.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obtavia.app.R
import ru.obtavia.app.startAsOnADevice
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import ru.obtavia.app.ui.fragments.news.newsDetails.NewsDetailsFragment
import java.net.URI

/** The settings tab in MainActivity on the real App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private var server = BackendServer(port = 0).start()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settings_graph
        waitFor { screen() is SettingsFragment }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun screen(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met; screen ${screen()}")
    }

    private fun view(id: Int): View = screen()!!.requireView().findViewById(id)

    @Test
    fun retryOnTheNewsOpenedFromTheSettingsReloadsItAfterAFailedLoad() {
        waitFor { (view(R.id.newsTitle) as TextView).text.isNotEmpty() }
        val title = (view(R.id.newsTitle) as TextView).text.toString()
        // the backend goes away before the news opens, and comes back at the same address
        server.stop()
        view(R.id.newsLayout).performClick()
        waitFor { screen() is NewsDetailsFragment && view(R.id.retryButton).visibility == View.VISIBLE }
        server = BackendServer(port = URI(ApiSettings.baseUrl).port).start()
        view(R.id.retryButton).performClick()
        waitFor { screen() is NewsDetailsFragment && (view(R.id.newsTitle) as TextView).text.toString() == title }
    }

    private fun logIn() {
        view(R.id.screenButton).performClick()
        waitFor { screen() is LogInDialog }
        // it stays at the phone step (a replay of the last login's results would close it at once)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val login = (screen() as LogInDialog).binding
        assertEquals(View.VISIBLE, login.requestPhone.visibility)
        login.phoneInput.setText("9161234567")
        login.button.performClick()
        waitFor { login.requestCode.visibility == View.VISIBLE }
        login.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { screen() is SettingsFragment && (view(R.id.authText) as TextView).text.toString() == "79161234567" }
    }

    @Test
    fun afterALogoutTheUserLogsInAgain() {
        logIn()
        view(R.id.fragmentButton).performClick()
        waitFor { view(R.id.contentNoAuth).visibility == View.VISIBLE }
        logIn()
    }
}
