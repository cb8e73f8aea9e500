/*
 * Drives the email-entry and password-entry view models of the sign-in SDK against a local
 * SignInServer. Each is built through its factory and used through RuntimeViewModel's
 * handleAction, states and effects. Each test starts a process on the server, builds the view
 * model, collects its effects into a list, and polls with await until the expected state or effect
 * appears. The email test checks that an invalid address neither reaches the server nor emits an
 * effect, and that a valid one moves to email confirmation with a six-character code. The password
 * test checks that a refusal comes back as a failure effect and that the right password reaches
 * SUCCESS.
 */
package ru.evtatia.sdk.auth

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.model.ApiFailure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractorImpl
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterInteractorImpl
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterViewModelFactory
import ru.evtatia.sdk.march.RuntimeViewModel
import signin.SignInServer

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SignInFlowsTest {

    /**
     * One server per test instance; stopServer stops it after each test.
     */
    private val server = SignInServer().start()
    private val api = SignInApi(Config(server.baseUrl))
    private val processes = ProcessRepository(api)

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for up to five seconds, idling the main looper, and returns the first non-null value.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        // fail always throws, but Kotlin types it as returning Unit. This throw gives the function
        // an end without a value for its return type T.
        throw IllegalStateException()
    }

    /**
     * Collects in viewModelScope, which runs on the main dispatcher, so the list grows only while
     * await idles the main looper.
     */
    private fun <E> RuntimeViewModel<*, *, E>.collectedEffects(): List<E> =
        ArrayList<E>().also { list -> viewModelScope.launch { effects.collect { list += it } } }

    @Test
    fun emailEntryRefusesAnInvalidAddressAndSendsAValidOne() {
        val processId = server.startProcess("REGISTRATION")
        val viewModel = EmailEnterViewModelFactory(EmailEnterInteractorImpl(ServerTimeRepository(api), processes), null)
            .create(RuntimeViewModel::class.java) as RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>
        val effects = viewModel.collectedEffects()
        // Reused for both submissions. It carries the server's expiry time converted to threeten,
        // and the REGISTRATION type.
        val submit = EmailEnter.Action.CheckExpiration(server.expireAt(processId).toThreeTen(), Config.ProcessType.REGISTRATION, processId)

        viewModel.handleAction(EmailEnter.Action.ChangeEmail("a@b.c"))
        await { viewModel.states.replayCache.lastOrNull()?.takeIf { it == EmailEnter.State.Content("a@b.c", isValid = false) } }
        viewModel.handleAction(submit)
        // After submitting the invalid address the state stays the same. The sleep and idle give
        // any request time to reach the server before the test checks that no code was sent.
        await { viewModel.states.replayCache.lastOrNull()?.takeIf { it == EmailEnter.State.Content("a@b.c", isValid = false) } }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(server.codeSentTo("a@b.c"))
        assertEquals(emptyList<EmailEnter.Effect>(), effects)

        viewModel.handleAction(EmailEnter.Action.ChangeEmail("user@example.com"))
        await { viewModel.states.replayCache.lastOrNull()?.takeIf { it == EmailEnter.State.Content("user@example.com", isValid = true) } }
        viewModel.handleAction(submit)
        // The valid address must yield ShowNextRegistrationStep at EMAIL_CONFIRM, with a
        // six-character code recorded for the address.
        val next = await { effects.firstOrNull() } as EmailEnter.Effect.ShowNextRegistrationStep
        assertEquals(Process.Step.EMAIL_CONFIRM, next.process.step)
        assertEquals(6, server.codeSentTo("user@example.com")!!.length)
    }

    @Test
    fun aWrongPasswordShowsTheRefusalAsAFailureAndTheRightOneGoesOn() {
        server.addAccount("angler", "right-pass-1")
        val processId = server.startProcess()
        // The process is identified with the login first, so the view model starts at the password
        // step.
        runBlockingIdentify(processId, "angler")
        val viewModel = PasswordEnterViewModelFactory(PasswordEnterInteractorImpl(processId, processes))
            .create(RuntimeViewModel::class.java) as RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>
        val effects = viewModel.collectedEffects()

        viewModel.handleAction(PasswordEnter.Action.Submit("wrong-pass"))
        val failure = (await { effects.firstOrNull() } as PasswordEnter.Effect.ShowFailure).failure
        assertEquals("InvalidPassword", (failure as ApiFailure).error.type)
        // After the refusal the state still holds the typed password.
        assertEquals(PasswordEnter.State.Content("wrong-pass"), viewModel.states.replayCache.last())

        viewModel.handleAction(PasswordEnter.Action.Submit("right-pass-1"))
        // Index 1 because the refusal's ShowFailure stays first in the list.
        val next = await { effects.getOrNull(1) } as PasswordEnter.Effect.ShowNextStep
        assertEquals(Process.Step.SUCCESS, next.process.step)
    }

    /**
     * getOrThrow makes a failed identification fail the test at once.
     */
    private fun runBlockingIdentify(processId: String, login: String) = kotlinx.coroutines.runBlocking {
        ru.evtatia.sdk.auth.api.login.LoginRepository(api)
            .enterIdentifier(processId, ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest(login)).getOrThrow()
    }

    /**
     * Converts through the ISO string form, which both date libraries print and parse.
     */
    private fun java.time.OffsetDateTime.toThreeTen() = org.threeten.bp.OffsetDateTime.parse(toString())
}
