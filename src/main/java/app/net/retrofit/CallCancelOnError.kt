/*
 * Cancels the wrapped Retrofit call whenever invoked, whatever throwable it receives.
 */
package app.net.retrofit

import retrofit2.Call

class CallCancelOnError(private val call: Call<*>) : (Throwable?) -> Unit {
  override fun invoke(e: Throwable?) {
    call.cancel()
  }
}
