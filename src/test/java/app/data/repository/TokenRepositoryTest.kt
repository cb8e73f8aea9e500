/*
 * Runs the FCM token upload against a local BackendServer. Koin is started with the JSON and
 * network module and a token storage, then the ApiService is taken from it. The test signs in by
 * phone and reads the code the server recorded, which gives a real access token. It then shows
 * that upload succeeds with that token and gets a 401 with an unknown one.
 */
package app.data.repository

import android.app.Application
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.TokenStorage
import app.map.model.Outcome
import app.network.ApiService
import app.prefs.LocalStorage
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ru.obtavia.domain.models.CodeAuthorizationResponseBody

/** The Firebase token upload that PushNotificationService.onNewToken makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRepositoryTest {
    /**
     * Port 0 lets the server take any free port; baseUrl reports the one it got.
     */
    private val server = BackendServer(port = 0).start()

    @After
    fun tearDown() {
        // Koin is global, so it must be stopped before the next test can start it again.
        stopKoin()
        server.stop()
    }

    @Test
    fun uploadNeedsTheSignedInUsersAccessToken() = runBlocking {
        // The base URL is set before Koin builds the ApiService, so requests go to the local
        // server.
        ApiSettings.baseUrl = server.baseUrl
        val api = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The network and the token storage as app/di3/AppModules.kt declares them.
            modules(JsonSettings.jsonModule, module {
                factory { LocalStorage(androidContext()) }
                // The token storage is UserRepositoryImpl, built from the LocalStorage factory
                // above and one more dependency that Koin resolves.
                single<TokenStorage> { UserRepositoryImpl(get(), get()) }
            })
        }.koin.get<ApiService>()
        api.sendAuthCode(InitiatePhoneCallResponseBody("+70000000011"))
        // The server keeps the code it sent to each phone, so the test can finish sign-in without
        // an SMS.
        val code = server.codeSentTo("+70000000011")!!
        val accessToken = api.authorizePhone(CodeAuthorizationResponseBody("+70000000011", code)).body()!!.accessToken
        val repository = TokenRepositoryImpl(api)

        assertTrue(repository.sendToken(accessToken, "fcm-token") is Outcome.Success)
        // A token the server does not know is answered with 401, which the repository turns into
        // ErrorWithCode.
        assertEquals(401, (repository.sendToken("unknown", "fcm-token") as Outcome.ErrorWithCode).code)
    }
}
