/*
 * Gives a (Throwable?) -> Unit handler that cancels the wrapped Retrofit call and ignores the
 * throwable.
 */
package app.net.retrofit

import retrofit2.Call

class CallCancelOnCancel(private val call: Call<*>) : (Throwable?) -> Unit {
  override fun invoke(e: Throwable?) {
    call.cancel()
  }
}
