/*
 * Checks remote config loading against a local payments server, and how ConfigErrorMapper turns
 * 400 error bodies into exceptions. The first test loads through the config provider of
 * kassaComponent and expects the result to be kept on the config. The second feeds bodies straight
 * to the mapper and checks the type and message of each exception.
 */
package ru.evtatia.sdk.kassa.payments

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payments.PaymentsServer
import retrofit2.HttpException
import retrofit2.Response
import ru.evtatia.sdk.kassa.payments.api.apiObjectMapper
import ru.evtatia.sdk.kassa.payments.api.config.ConfigErrorMapper
import ru.evtatia.sdk.kassa.payments.api.config.Internal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigApiTest {

    private val server = PaymentsServer(port = 0).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun configLoadsFromTheServer() {
        val config = kassaComponent(RuntimeEnvironment.getApplication(), server.baseUrl).configProvider.get()
        // loadConfig suspends, so runBlocking waits for it, and getOrThrow rethrows any failure so
        // the test fails with the real cause.
        val loaded = runBlocking { config.loadConfig() }.getOrThrow()
        assertEquals(listOf("bank_card", "sbp"), loaded.paymentMethods)
        // assertSame requires the provider's config property to hold the very instance the load
        // returned, not an equal copy.
        assertSame(loaded, config.config)
    }

    @Test
    fun errorBodiesMapToTheErrorsTheyName() {
        // The lambda supplies a fallback exception; none of the bodies below is expected to
        // produce it.
        val mapper = ConfigErrorMapper(apiObjectMapper) { IllegalStateException("fallback") }
        fun error(body: String): Exception =
            mapper.map(Response.error(400, body.toResponseBody("application/json".toMediaType())))

        // Header names are joined with ", " after the "Illegal headers: " prefix, as the message
        // check below shows.
        val headers = error("""{"error":{"type":"IllegalHeaders","headerNames":["Accept-Language","X-Id"]}}""")
        assertTrue(headers is Internal)
        assertEquals("Illegal headers: Accept-Language, X-Id", headers.message)
        assertEquals("Illegal parameters: bankId", error("""{"error":{"type":"IllegalParameters","parameterNames":["bankId"]}}""").message)
        // A type the mapper does not handle, such as SyntaxError, is expected to come back as
        // NoWhenBranchMatchedException.
        assertTrue(error("""{"error":{"type":"SyntaxError"}}""") is NoWhenBranchMatchedException)
        // A body without an "error" object comes back as Retrofit's HttpException.
        assertTrue(error("""{"message":"busy"}""") is HttpException)
    }
}
