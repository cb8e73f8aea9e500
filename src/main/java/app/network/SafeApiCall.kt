/*
 * Runs a Retrofit call and turns it into an Outcome. A 2xx response gives Success with the body,
 * another status gives ErrorWithCode, and an IOException is reported to Crashlytics and returned
 * as Failure.
 */
package app.network

import app.map.model.Outcome
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

suspend fun <T> safeApiCall(
    apiCall: suspend () -> Response<T>
): Outcome<T> {
    return try {
        val response = apiCall.invoke()
        if (response.raw().isSuccessful) {

            @Suppress("UNCHECKED_CAST")
            Outcome.Success(response.body() as T)
        } else {
            var errorMessage: String? = null
            try {
                val errorBody = response.errorBody()?.string()

                val jObjError = if (errorBody.isNullOrEmpty()) {
                    null
                } else {
                    JSONObject(errorBody)

                }
                // A missing "message" field or a non-JSON body throws JSONException, which is
                // caught below. For example, {"error":"x"} with status 400 gives ErrorWithCode("",
                // 400).
                errorMessage = jObjError?.getString("message")

            } catch (e: JSONException) {
                // An error body without a JSON message yields an empty message.
            }
            Outcome.ErrorWithCode(errorMessage.orEmpty(), response.raw().code)

        }

    } catch (e: IOException) {

        // Only IOException is caught here. Any other exception from apiCall reaches the caller.
        FirebaseCrashlytics.getInstance().recordException(e)
        Outcome.Failure(e)
    }
}
