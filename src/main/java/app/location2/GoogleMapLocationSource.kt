package app.location2

import android.location.Location
import android.os.RemoteException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class GoogleMapLocationSource(
  private val userLocationFlow: Flow<Location>,
) : M3.b {
  private val job = Job()
  private val scope = CoroutineScope(job)

  /**
   * Cancels every collection started by b; later b calls launch into a cancelled scope and never
   * run.
   */
  override fun a() {
    job.cancel()
  }

  override fun b(listener: M3.r_2) {
    userLocationFlow.onEach {
      // Because scope uses a plain Job, a wrapped RemoteException here also cancels every other
      // collection.
      withContext(Dispatchers.Main) {
        try {
          listener.a.U(it)
        } catch (ex: RemoteException) {
          throw O3.p_2(ex)
        }
      }
    }.launchIn(scope)
  }
}
