package ru.evtatia.sdk.auth.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.ApiError
import ru.evtatia.sdk.auth.api.model.ApiFailure
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure

/**
 * The sign-in server's HTTP calls (JSON over OkHttp) at [Config.serverUrl]. An answer is a JSON
 * object; a refusal carries `error` ({type, retryAfter}); an unreachable server or an unreadable
 * answer fails with [TechnicalFailure].
 */
class SignInApi(config: Config, private val client: OkHttpClient = OkHttpClient()) {

    private val baseUrl = config.serverUrl.trimEnd('/')
    private val gson = Gson()

    /** GETs [path] (no [body]) or POSTs [body] as JSON, with the access token when given. */
    suspend fun call(path: String, body: Any? = null, accessToken: String? = null): Result<JsonObject> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(baseUrl + path).apply {
                    if (body != null) post(gson.toJson(body).toRequestBody(JSON))
                    if (accessToken != null) header("Authorization", "Bearer $accessToken")
                }.build()
                client.newCall(request).execute().use { response ->
                    Result.success(JsonParser.parseString(response.body!!.string()).asJsonObject)
                }
            } catch (e: Exception) {
                Result.failure(TechnicalFailure(e.message))
            }
        }

    /** The answer's process, or its error as an [ApiFailure]. */
    suspend fun process(path: String, body: Any? = null): Result<Process> =
        call(path, body).read { json ->
            errorOf(json)?.let { throw ApiFailure(it) }
            processOf(json.getAsJsonObject("process"))
        }

    fun errorOf(json: JsonObject): ApiError? {
        val error = json.getAsJsonObject("error") ?: return null
        val type = error.get("type").asString
        return if (type == ErrorProcessingRequest.TYPE) {
            ErrorProcessingRequest(error.get("retryAfter")?.takeUnless { it.isJsonNull }?.asNumber)
        } else {
            ApiError(type)
        }
    }

    fun processOf(json: JsonObject) = Process(
        id = json.get("id").asString,
        type = Config.ProcessType.valueOf(json.get("type").asString),
        step = Process.Step.valueOf(json.get("step").asString),
        expireAt = json.get("expireAt")?.takeUnless { it.isJsonNull }?.let { OffsetDateTime.parse(it.asString) },
        accessToken = json.get("accessToken")?.takeUnless { it.isJsonNull }?.asString,
    )

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/** Reads an answer with [block]; an answer it can't read fails with [TechnicalFailure]. */
fun <T> Result<JsonObject>.read(block: (JsonObject) -> T): Result<T> = mapCatching { json ->
    try {
        block(json)
    } catch (e: Failure) {
        throw e
    } catch (e: RuntimeException) {
        throw TechnicalFailure(e.message)
    }
}
