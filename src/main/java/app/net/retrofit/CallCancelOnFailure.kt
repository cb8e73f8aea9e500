/*
 * A handler that cancels the held Retrofit call on any invocation, ignoring its argument.
 */
package app.net.retrofit

import retrofit2.Call

class CallCancelOnFailure(private val call: Call<*>) : (Throwable?) -> Unit {
  override fun invoke(e: Throwable?) {
    call.cancel()
  }
}
