/*
 * Turns Retrofit callbacks into coroutine results for calls that need a body. A 2xx response with
 * a body resumes with it. A 2xx response with a null body fails with KotlinNullPointerException
 * naming the called method. Other statuses fail with HttpException, and transport failures rethrow
 * their throwable.
 */
package app.net.retrofit

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NullBodyCheckCallback(private val continuation: CancellableContinuation<Any>)
  : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      val body = response.body()
      if (body == null) {
        // The !! throws here if the request has no Invocation tag, so the continuation is not
        // resumed.
        val invocation = call.request().tag(Invocation::class.java)!!
        val method = invocation.method()
        continuation.resumeWithException(
          KotlinNullPointerException("Response from ${method.declaringClass.name}.${method.name}" +
            " was null but response body type was declared as non-null")
        )
      } else {
        continuation.resume(body)
      }
    } else {
      // Any status outside 200-299 fails with HttpException.
      continuation.resumeWithException(HttpException(response))
    }
  }

  override fun onFailure(call: Call<Any>, t: Throwable) =
    continuation.resumeWithException(t)
}
