/*
 * Exercises the API client, safeApiCall and downloadFileWithProgress over HTTP against a
 * BackendServer that each test instance starts. setUp points ApiSettings.baseUrl at that server
 * before the ApiService is resolved from Koin, and tearDown stops Koin and the server so the next
 * test can start its own. Tokens live in one UserRepositoryImpl held as a Koin single, so the test
 * reads the same store that token refresh rewrites. signIn runs the two-step phone login: it
 * requests a code, reads the code back from the server, then exchanges it for tokens.
 */
package app.network

import android.app.Application
import app.data.repository.UserRepositoryImpl
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.TokenStorage
import app.map.model.DownloadResult
import app.map.model.Outcome
import app.map.model.TaskState
import app.prefs.LocalStorage
import backend.BackendServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.AuthorizationResponseResult
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    /**
     * Started at construction, so every test gets a fresh server; its address is read through
     * baseUrl rather than a fixed port.
     */
    private val server = BackendServer(port = 0).start()
    private lateinit var api: ApiService
    private lateinit var tokens: TokenStorage

    @Before
    fun setUp() {
        // Set before koin.get builds the ApiService below, so the client targets this server.
        ApiSettings.baseUrl = server.baseUrl
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The token storage as app/di3/AppModules.kt declares it.
            modules(JsonSettings.jsonModule, module {
                factory { LocalStorage(androidContext()) }
                // A single, so the test and every other consumer share one token store, while
                // LocalStorage is a factory and is created anew on each injection.
                single<TokenStorage> { UserRepositoryImpl(get(), get()) }
            })
        }.koin
        api = koin.get()
        tokens = koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun signIn(phone: String): AuthorizationResponseResult = runBlocking {
        api.sendAuthCode(InitiatePhoneCallResponseBody(phone))
        // The !! fails the test if the server recorded no code for this number.
        val code = server.codeSentTo(phone)!!
        api.authorizePhone(CodeAuthorizationResponseBody(phone, code)).body()!!
    }

    @Test
    fun callWithStaleTokenRefreshesAndRetries() = runBlocking {
        val signedIn = signIn("+70000000001")
        // A valid refresh token paired with an unusable access token forces the refresh-then-retry
        // path.
        tokens.saveRefreshToken(signedIn.refreshToken)
        tokens.saveAccessToken("stale")

        val outcome = safeApiCall {
            // The header is built inside the lambda, so a second run of the block reads the
            // refreshed token instead of "stale".
            api.checkVoidedSchemes("Bearer ${tokens.getAccessToken()}", listOf("s-volga-free", "s-volga-delta"))
        }

        // Retried with the new token: the paid scheme, never bought, is voided.
        assertEquals(listOf("s-volga-delta"), (outcome as Outcome.Success).value)
        assertNotEquals("stale", tokens.getAccessToken())
    }

    @Test
    fun rejectedRefreshClearsTokensAndReturnsThe401() = runBlocking {
        // The server does not know this refresh token, so the refresh itself is rejected.
        tokens.saveRefreshToken("unknown")
        tokens.saveAccessToken("stale")

        val outcome = safeApiCall { api.checkVoidedSchemes("Bearer stale", listOf("s-volga-free")) }

        assertEquals(401, (outcome as Outcome.ErrorWithCode).code)
        assertEquals("Invalid token", outcome.message)
        // After the rejected refresh both tokens read back as cleared.
        assertEquals("", tokens.getAccessToken())
        assertEquals("", tokens.getGoogleIdToken())
    }

    @Test
    fun errorBodyAndLostConnectionMapToTheirOutcomes() = runBlocking {
        api.sendAuthCode(InitiatePhoneCallResponseBody("+70000000002"))
        // "0" is not the code the server sent, so the server answers 400 with a message in its
        // error body.
        val wrongCode = safeApiCall { api.authorizePhone(CodeAuthorizationResponseBody("+70000000002", "0")) }
        assertEquals(400, (wrongCode as Outcome.ErrorWithCode).code)
        assertEquals("Wrong code", wrongCode.message)

        // With the server stopped, the call fails before any HTTP status exists, which safeApiCall
        // reports as Failure rather than ErrorWithCode.
        server.stop()
        val unreachable = safeApiCall { api.getWaters() }
        assertTrue(unreachable is Outcome.Failure)
    }

    @Test
    fun downloadReportsProgressAndWritesTheFile() = runBlocking {
        val token = signIn("+70000000003").accessToken
        val file = File.createTempFile("scheme", ".mbtiles")

        // toList collects the whole flow, so this line returns only after the download has ended.
        val states = downloadFileWithProgress(api.getSchemeLink("Bearer $token", "s-volga-free"), file).toList()

        // The flow opens at Loading(0), and its second-to-last state is Loading(100), just before
        // the final Completed.
        assertEquals(TaskState.Loading(0), states.first())
        assertEquals(TaskState.Loading(100), states[states.size - 2])
        assertEquals(file.path, ((states.last() as TaskState.Completed).result as DownloadResult.Success).path)
        // The written bytes must equal the fixture file the server serves, read relative to the
        // working directory.
        assertArrayEquals(File("stubs/backend/data/files/s-volga-free.mbtiles").readBytes(), file.readBytes())
    }
}
