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
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider

class OsmDroidLocationProvider(
  private val locationProvider: LastKnownLocationRef,
  private val userLocationFlow: Flow<Location>,
) : IMyLocationProvider {
  private val job = Job()
  private val scope = CoroutineScope(job)

  override fun getLastKnownLocation(): Location? {
    return locationProvider()
  }

  override fun startLocationProvider(listener: IMyLocationConsumer?): Boolean {
    userLocationFlow.onEach {
      withContext(Dispatchers.Main) {
        // Each position goes to the consumer (the my-location overlay) on the main thread.
        listener?.onLocationChanged(it, this@OsmDroidLocationProvider)
      }
    }.launchIn(scope)
    return true
  }

  /**
   * stopLocationProvider and destroy both cancel the one job, so later startLocationProvider calls never collect.
   */
  override fun stopLocationProvider() {
    job.cancel()
  }

  override fun destroy() {
    job.cancel()
  }
}
