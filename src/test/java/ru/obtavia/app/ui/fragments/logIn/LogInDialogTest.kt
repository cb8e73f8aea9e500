/*
 * Exercises the phone login dialog inside a plain AppCompatActivity whose NavHostFragment runs the
 * settings graph, with the start destination moved to phoneConfirmationFragment. Koin supplies the
 * settings, auth and token bindings, and the API points at a BackendServer started per test, which
 * also reports the code it sent to each number. The tests type into the dialog's binding views and
 * poll with waitFor. Success is read from the fragment result the dialog sets under
 * "user_authenticated_request_key".
 */
package ru.obtavia.app.ui.fragments.logIn

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.data.repository.AuthRepositoryImpl
import app.data.repository.SettingsRepositoryImpl
import app.data.repository.UserRepositoryImpl
import app.di2.settingsModule
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.AuthRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.prefs.LocalStorage
import app.prefs.SettingsStore
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.app.R
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import java.time.Duration
import ru.obtavia.app.obroro.ProgressDialogFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogInDialogTest {
    private val server = BackendServer(port = 0).start()
    /**
     * Stays null until the fragment result listener receives the dialog's bundle.
     */
    private var result: Bundle? = null
    private lateinit var dialog: LogInDialog

    /**
     * Reads the dialog's binding on each access rather than caching it.
     */
    private val binding: DialogPhoneAuthBinding get() = dialog.binding

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(JsonSettings.jsonModule, settingsModule, module {
                factory { LocalStorage(androidContext()) }
                factory { SettingsStore(androidContext()) }
                factory<SettingsRepository> { SettingsRepositoryImpl(get()) }
                factory<AuthRepository> { AuthRepositoryImpl(get()) }
                // A single, unlike the factories above, so the instance the test reads from Koin
                // is the one the dialog stored the tokens in.
                single<TokenStorage> { UserRepositoryImpl(get(), get()) }
            })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        // The theme has to be set before setup inflates anything, so the views get the app theme.
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        // The container needs an id for the fragment transaction to place the host in it.
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController is available on the next line.
        activity.supportFragmentManager.beginTransaction().add(container.id, host).setPrimaryNavigationFragment(host).commitNow()
        // the settings graph starts at the settings screen; the login is its phoneConfirmationFragment
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_settings)
            .apply { setStartDestination(R.id.phoneConfirmationFragment) }
        // Runs the start destination's transaction, so primaryNavigationFragment is the dialog
        // when it is read below.
        host.childFragmentManager.executePendingTransactions()
        host.childFragmentManager.setFragmentResultListener("user_authenticated_request_key", activity) { _, bundle ->
            result = bundle
        }
        dialog = host.childFragmentManager.primaryNavigationFragment as LogInDialog
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Up to 500 rounds of idling and checking, 10 ms apart, about 5 s in all.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * The ten digits typed are shown formatted as the full number with the country prefix. The
     * button must already be enabled, and the helper returns once the code section is visible.
     */
    private fun requestCode(phoneDigits: String) {
        binding.phoneInput.setText(phoneDigits)
        assertEquals("+7 916 123-45-67", binding.phoneInput.text.toString())
        assertTrue(binding.button.isEnabled)
        binding.button.performClick()
        waitFor { binding.requestCode.visibility == View.VISIBLE }
    }

    @Test
    fun wrongCodeShowsTheErrorAndTheRightOneSignsIn() {
        requestCode("9161234567")
        assertEquals(View.GONE, binding.requestPhone.visibility)

        binding.codeInput.setText("0000")
        waitFor { binding.codeError.visibility == View.VISIBLE }
        assertEquals("Wrong code", binding.codeError.text.toString())
        assertEquals(null, result)

        // The server keys sent codes by the eleven-digit number, the typed digits with a leading
        // 7.
        binding.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { result != null }
        assertEquals(true, result!!.getBoolean("user_authenticated_id"))
        val tokens = getKoin().get<TokenStorage>()
        assertTrue(tokens.getAccessToken()!!.isNotBlank())
        // The same eleven-digit number becomes the stored account identifier.
        assertEquals("79161234567", getKoin().get<SettingsRepository>().getAccountIdentifier())
    }

    @Test
    fun aDoubleTapOnTheButtonLeavesNoProgressWheelOnceTheCodeIsAsked() {
        binding.phoneInput.setText("9161234567")
        binding.button.performClick()
        binding.button.performClick()
        waitFor { binding.requestCode.visibility == View.VISIBLE }
        // The wait passes only when no ProgressDialogFragment is left in the dialog's fragment
        // manager after both taps.
        waitFor { dialog.parentFragmentManager.fragments.none { it is ProgressDialogFragment } }
    }

    @Test
    fun afterTheTimerRunsOutResendSendsANewCodeAndRestartsTheTimer() {
        requestCode("9161234567")
        // Moving the looper clock 61 s runs the countdown past its end, so the timer shows the
        // request_code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(dialog.getString(R.string.request_code), binding.timer.text.toString())

        binding.codeInput.setText("12")
        binding.resendButton.performClick()
        // Pressing resend clears the partly typed code at once.
        assertEquals("", binding.codeInput.text.toString())
        waitFor { dialog.viewModel.isLoading.value == false }
        // The countdown runs again from 60 s.
        val countdown = dialog.getString(R.string.new_code_in_x_sec, 60).substringBefore("60")
        assertTrue(binding.timer.text.toString().startsWith(countdown))

        binding.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { result != null }
        assertEquals(true, result!!.getBoolean("user_authenticated_id"))
    }
}
