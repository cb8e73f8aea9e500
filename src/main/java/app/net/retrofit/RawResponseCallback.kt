/*
 * Resumes a coroutine with the whole Retrofit Response for every status, so a 404 comes back as a
 * value; only onFailure resumes with an error.
 */
package app.net.retrofit

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RawResponseCallback(private val continuation: CancellableContinuation<Any>)
  : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) =
    continuation.resume(response)

  override fun onFailure(call: Call<Any>, t: Throwable) =
    continuation.resumeWithException(t)
}
