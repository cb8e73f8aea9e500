/*
 * Resumes a coroutine with the body of a 2xx reply, passing a null body on as null since the
 * continuation takes Any?. Other statuses fail with HttpException, and transport failures with
 * their throwable.
 */
package app.net.retrofit

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseCallback(private val continuation: CancellableContinuation<Any?>)
  : Callback<Any?> {

  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    if (response.isSuccessful) {
      continuation.resume(response.body())
    } else {
      // Any status outside 200-299 becomes an HttpException.
      continuation.resumeWithException(HttpException(response))
    }
  }

  override fun onFailure(call: Call<Any?>, t: Throwable) =
    continuation.resumeWithException(t)
}
