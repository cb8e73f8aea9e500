/*
 * Tests LoginEnterInteractorImpl's retrying of the identifier call and its expiry check. An OkHttp
 * interceptor answers every request instead of the network: the /time path gets serverNow, and
 * each other request gets the next canned answer in order. The interceptor counts those other
 * requests, so tests can assert how many identifier calls were made. A busy answer carrying
 * ErrorProcessingRequest is retried until a fifth busy answer ends the retries. Another API error
 * is not retried, and a body that is not JSON becomes a TechnicalFailure.
 */
package ru.evtatia.sdk.auth

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.SignInApi
import ru.evtatia.sdk.auth.api.login.LoginEnter
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.api.login.impl.LoginEnterInteractorImpl
import ru.evtatia.sdk.auth.api.model.ApiFailure
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository

class LoginEnterInteractorTest {

    private val busy = """{"error":{"type":"ErrorProcessingRequest","retryAfter":5}}"""
    private val found = """{"process":{"id":"p1","type":"LOGIN","step":"PASSWORD"}}"""
    private val serverNow = "2030-01-01T12:00:00Z"

    /** Answers each identifier call with the next of [answers]; /time with [serverNow]. */
    private fun interactor(vararg answers: String): Pair<LoginEnterInteractorImpl, () -> Int> {
        // Counts only non-time requests; more such requests than answers would index past the
        // array.
        var calls = 0
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val path = chain.request().url.encodedPath
            val body = if (path == "/time") """{"now":"$serverNow"}""" else answers[calls++]
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
        // The base URL names an unused local port. Application interceptors answer before any
        // connection is tried, so nothing listens there.
        val api = SignInApi(Config("http://127.0.0.1:1"), client)
        // The counter is returned as a lambda, so tests read its current value after the calls.
        return LoginEnterInteractorImpl(LoginRepository(api), ServerTimeRepository(api)) to { calls }
    }

    @Test
    fun aBusyServerIsAskedAgainUntilItAnswers() = runBlocking {
        val (interactor, calls) = interactor(busy, busy, found)
        val action = interactor.enterIdentifier("login", "p1")
        assertEquals("p1", (action as LoginEnter.Action.EnterIdentifierSuccess).process.id)
        // Two busy answers and then found make three calls in total.
        assertEquals(3, calls())
    }

    @Test
    fun theFifthBusyAnswerEndsTheRetriesAsAFailure() = runBlocking {
        // Six answers are queued, but only five are read: the fifth busy answer returns the
        // failure, and found is never read.
        val (interactor, calls) = interactor(busy, busy, busy, busy, busy, found)
        val failure = (interactor.enterIdentifier("login", "p1") as LoginEnter.Action.LoginEnterFailure).failure
        assertTrue((failure as ApiFailure).error is ErrorProcessingRequest)
        assertEquals(5, calls())
    }

    @Test
    fun anotherErrorOrAnUnreachableServerIsNotRetried() = runBlocking {
        val (interactor, calls) = interactor("""{"error":{"type":"AccountNotFound"}}""")
        val failure = (interactor.enterIdentifier("login", "p1") as LoginEnter.Action.LoginEnterFailure).failure
        assertEquals("AccountNotFound", (failure as ApiFailure).error.type)
        assertEquals(1, calls())

        // A body that is not JSON yields a TechnicalFailure rather than an ApiFailure.
        val (unreachable, _) = interactor("not json")
        val technical = (unreachable.enterIdentifier("login", "p1") as LoginEnter.Action.LoginEnterFailure).failure
        assertTrue(technical is TechnicalFailure)
    }

    @Test
    fun expiryIsCheckedAgainstServerTimeAndAnEqualTimeHasExpired() = runBlocking {
        val (interactor, _) = interactor()
        val now = OffsetDateTime.parse(serverNow)
        // One second after serverNow is still valid, so the result is Submit. Exactly serverNow
        // already counts as expired, so the comparison is strict.
        assertEquals(LoginEnter.Action.Submit("p1"), interactor.checkExpiration("p1", now.plusSeconds(1)))
        assertEquals(LoginEnter.Action.Expired, interactor.checkExpiration("p1", now))
        assertEquals(LoginEnter.Action.Expired, interactor.checkExpiration("p1", now.minusDays(1)))
    }
}
