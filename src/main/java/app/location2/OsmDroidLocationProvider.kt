package app.location2

import android.location.Location
import app.map.LastKnownLocationRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class OsmDroidLocationProvider(
  private val locationProvider: LastKnownLocationRef,
  private val userLocationFlow: Flow<Location>,
) : s9.b {
  private val job = Job()
  private val scope = CoroutineScope(job)

  override fun a(): Location? {
    return locationProvider()
  }

  override fun b(listener: s9.a_2?) {
    userLocationFlow.onEach {
      withContext(Dispatchers.Main) {
        if (listener != null) {
          // Casts without checking, so a listener that is not s9.d_2 fails the collection.
          val overlay = listener as s9.d_2
          if (it != null) {
            // Nothing is posted while overlay.m is null; overlay.n is the token, and uptime 0 lets
            // it run as soon as possible.
            overlay.m?.postAtTime(
              s9.c_2(overlay, it),
              overlay.n,
              0L
            )
          }
        }
      }
    }.launchIn(scope)
  }

  /**
   * c and destroy both cancel the one job, so later b calls never collect.
   */
  override fun c() {
    job.cancel()
  }

  override fun destroy() {
    job.cancel()
  }
}
