/*
 * Wraps the two-factor server's JSON endpoints. Every call goes through a single helper on the IO
 * dispatcher, which turns any non-2xx answer into a TwoFaApiException. Because that exception is
 * an IOException, the interactor helpers catch it as an ordinary failure. The public methods then
 * map the JSON tree into session types, sessions or a confirm answer.
 */
package ru.evtatia.sdk.two_fa.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.threetenbp.ThreeTenModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evtatia.sdk.two_fa.api.model.ApiSessionType
import ru.evtatia.sdk.two_fa.api.model.SessionApi
import ru.evtatia.sdk.two_fa.api.model.toSession
import ru.evtatia.sdk.two_fa.api.model.toSessionType
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import java.io.IOException

/** The two-factor server's answer to a code, as it sends it. */
enum class ConfirmResult { CONFIRMED, WRONG_CODE, EXPIRED, NO_ATTEMPTS }

/**
 * attemptsLeft is null when the server omits it or sends it as a non-integer. confirmAs then falls
 * back to the previous count minus one.
 */
class ConfirmAnswer(val result: ConfirmResult, val attemptsLeft: Int?)

/** A non-2xx answer of the two-factor server. */
class TwoFaApiException(val code: Int, message: String) : IOException(message)

/** Calls of the two-factor server: session options of a process, starting a session, confirming a code. */
class TwoFaApi(private val baseUrl: String, private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Unknown fields are ignored, so extra server fields do not break treeToValue. The ThreeTen
     * module lets session models use threetenbp time types.
     */
    private val mapper = ObjectMapper()
        .registerModule(ThreeTenModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Keeps the server's order of options. A name that ApiSessionType lacks makes valueOf throw
     * IllegalArgumentException.
     */
    suspend fun sessionOptions(processId: String): List<SessionType> =
        call("processes/$processId/options", null)["options"]
            .map { ApiSessionType.valueOf(it.asText()).toSessionType() }

    suspend fun startSession(processId: String, type: SessionType): Session =
        mapper.treeToValue(
            call("processes/$processId/sessions", mapOf("type" to type.name)),
            SessionApi::class.java
        ).toSession()

    /**
     * {"result":"WRONG_CODE","attemptsLeft":2} gives (WRONG_CODE, 2). With "attemptsLeft":"2",
     * isInt is false and the count becomes null.
     */
    suspend fun confirm(processId: String, code: String): ConfirmAnswer {
        val answer = call("processes/$processId/confirm", mapOf("code" to code))
        return ConfirmAnswer(
            ConfirmResult.valueOf(answer["result"].asText()),
            answer["attemptsLeft"]?.takeIf { it.isInt }?.asInt()
        )
    }

    /**
     * A null body leaves the request as OkHttp's default GET. Any other body is sent as a JSON
     * POST.
     */
    private suspend fun call(path: String, body: Any?): JsonNode = withContext(Dispatchers.IO) {
        // Trimming keeps exactly one slash: a base of "base/" with path "processes/p1/options"
        // gives "base/processes/p1/options".
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/" + path).apply {
            if (body != null) {
                post(mapper.writeValueAsString(body).toRequestBody("application/json".toMediaType()))
            }
        }.build()
        // use closes the response on every path. The body is read before the status check, so an
        // error answer's text becomes the exception message.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw TwoFaApiException(response.code, text)
            mapper.readTree(text)
        }
    }
}
