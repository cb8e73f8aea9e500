/*
 * Runs the real MainActivity under Robolectric and opens its settings tab through the bottom
 * navigation. It then checks the settings screen against a local BackendServer: the chosen compass
 * sensor, the about screen, removing the account through a confirm dialog, retrying news, and
 * logging out and in again. The server is started and ApiSettings.baseUrl is set when the test
 * instance is built, before any activity starts. openSettings stores the nav host that screen and
 * view read, so those helpers work only after it runs. Background work is awaited with waitFor,
 * which idles the main looper and polls.
 */
package app.settings

import android.content.ComponentName
import ru.obtavia.app.startAsOnADevice
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.net.URI
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import ru.obtavia.app.ui.fragments.news.newsDetails.NewsDetailsFragment
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.dialog.ConfirmDialog
import app.domain.repository.AuthRepository
import app.domain.repository.TokenStorage
import app.domain.repository.SettingsRepository
import app.map.MapViewModel
import app.map.model.AzimuthSensorType
import app.map.model.Outcome
import backend.BackendServer
import com.google.firebase.provider.FirebaseInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import ru.obtavia.app.R
import ru.obtavia.app.services.TrackService
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.obtavia.app.ui.fragments.settings.SettingsFragment as SettingsScreen

/** The settings tab of the real App's MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * A var because the news test replaces it with a new server on the same port; tearDown stops
     * whichever server is current.
     */
    private var server = BackendServer(port = 0).start().also { ApiSettings.baseUrl = it.baseUrl }
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), and idles the main looper before
     * each check. A condition that throws, such as a failed cast or a missing view, counts as
     * false. Throws AssertionError if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun openSettings(): SettingsScreen {
        startAsOnADevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item by id makes the bottom navigation switch the nav host to the settings
        // graph; idle lets the fragment transaction run.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.settings_graph
        idle()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // The cast fails unless the settings graph's current fragment is the settings screen.
        return host.childFragmentManager.primaryNavigationFragment as SettingsScreen
    }

    @Test
    fun theSensorChosenOnTheScreenIsTheOneTheMapsCompassListensTo() {
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        // Both sensors are added to the shadow SensorManager before openSettings, so they exist
        // when the screen and later the map view model query it.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetic)
        val screen = openSettings()

        // Position 1 is expected to mean ACCELEROMETER_MAGNETIC_FIELD, which the assertion checks
        // through the repository Koin holds.
        screen.binding.sensorSpinner.setSelection(1)
        idle()
        assertEquals(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD, GlobalContext.get().get<SettingsRepository>().getAzimuthSensorType())

        // a map view model made from here on reads its heading from these two sensors
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Collecting headingSource starts the sensor listeners. Unconfined runs the collector at
        // once on this thread, and the scope is cancelled at the end to stop it.
        scope.launch { GlobalContext.get().get<MapViewModel>().headingSource.collect {} }
        // (registered off the main thread, the magnetic sensor last)
        waitFor { shadowOf(sensorManager).listeners.any { shadowOf(sensorManager).hasListener(it, magnetic) } }
        // single() requires exactly one listener, and that listener must also be registered for
        // the accelerometer.
        assertTrue(shadowOf(sensorManager).hasListener(shadowOf(sensorManager).listeners.single(), accelerometer))
        scope.cancel()
    }

    @Test
    fun theAboutButtonOpensTheAboutScreen() {
        // toggleButton is expected to lead to aboutFragment; idle lets the navigation complete.
        openSettings().binding.toggleButton.performClick()
        idle()
        assertEquals(R.id.aboutFragment, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AboutFragment)
    }

    @Test
    fun theAccountButtonAsksToConfirmAndYesRemovesTheAccount() {
        val phone = "79161234567"
        // Signs in through the AuthRepository from Koin: starting a call, then sending the code
        // the server recorded for this phone. The returned access token is saved where the screen
        // reads it.
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            auth.initiatePhoneCall(phone)
            val signedIn = auth.authorizeByCode(phone, server.codeSentTo(phone)!!) as Outcome.Success
            GlobalContext.get().get<TokenStorage>().saveAccessToken(signedIn.value.accessToken)
        }
        GlobalContext.get().get<SettingsRepository>().setAccountLogin(phone)
        val binding = openSettings().binding
        // The authorized content shows up only after the screen reads the stored state, so the
        // test polls for it.
        waitFor { binding.contentWithAuth.visibility == View.VISIBLE }

        binding.navButton.performClick()
        // navButton opens a ConfirmDialog whose bold text must name the phone.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.binding.tvBoldText.text.contains(phone))

        dialog.binding.btnYes.performClick()
        // Tapping yes must switch to the signed-out layout; orEmpty lets a null token pass as
        // empty.
        waitFor { binding.contentNoAuth.visibility == View.VISIBLE }
        assertEquals("", GlobalContext.get().get<TokenStorage>().getAccessToken().orEmpty())
        assertEquals("", GlobalContext.get().get<SettingsRepository>().getAccountIdentifier())
    }

    /**
     * host is lateinit and set in openSettings, so this throws if called before it.
     */
    private fun screen(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    private fun view(id: Int): View = screen()!!.requireView().findViewById(id)

    @Test
    fun retryOnTheNewsOpenedFromTheSettingsReloadsItAfterAFailedLoad() {
        openSettings()
        // Waits for the news preview on the settings screen to load. The title is kept to compare
        // after the retry.
        waitFor { (view(R.id.newsTitle) as TextView).text.isNotEmpty() }
        val title = (view(R.id.newsTitle) as TextView).text.toString()
        // the backend goes away before the news opens, and comes back at the same address
        server.stop()
        view(R.id.newsLayout).performClick()
        waitFor { screen() is NewsDetailsFragment && view(R.id.retryButton).visibility == View.VISIBLE }
        // Restarted on the port of the old base URL, so the already-configured clients reach it
        // again without a new baseUrl.
        server = BackendServer(port = URI(ApiSettings.baseUrl).port).start()
        view(R.id.retryButton).performClick()
        // The retry must load the same news, so the title must match the one seen before the
        // failure.
        waitFor { screen() is NewsDetailsFragment && (view(R.id.newsTitle) as TextView).text.toString() == title }
    }

    /**
     * Logs in through the LogInDialog that screenButton opens. It enters the phone, then the code
     * the server recorded, and finishes once the settings screen shows the full number.
     */
    private fun logIn() {
        view(R.id.screenButton).performClick()
        waitFor { screen() is LogInDialog }
        // it stays at the phone step (a replay of the last login's results would close it at once)
        repeat(10) { idle(); Thread.sleep(25) }
        val login = (screen() as LogInDialog).binding
        assertEquals(View.VISIBLE, login.requestPhone.visibility)
        // Ten digits are typed, and the server is asked for the code of 79161234567. The app is
        // expected to send the number with a leading 7, and the final wait checks the screen shows
        // it that way.
        login.phoneInput.setText("9161234567")
        login.button.performClick()
        waitFor { login.requestCode.visibility == View.VISIBLE }
        login.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { screen() is SettingsScreen && (view(R.id.authText) as TextView).text.toString() == "79161234567" }
    }

    @Test
    fun afterALogoutTheUserLogsInAgain() {
        openSettings()
        logIn()
        // fragmentButton is expected to sign out, which contentNoAuth becoming visible confirms
        // before the second login.
        view(R.id.fragmentButton).performClick()
        waitFor { view(R.id.contentNoAuth).visibility == View.VISIBLE }
        logIn()
    }
}
