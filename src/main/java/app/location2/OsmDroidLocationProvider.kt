package app.location2

import android.location.Location
import app.map.LastKnownLocationRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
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
   * stopLocationProvider ends the collections and keeps the job, so that the overlay can start
   * again (it stops and starts on each enable and pause); destroy cancels the job for good.
   */
  override fun stopLocationProvider() {
    job.cancelChildren()
  }

  override fun destroy() {
    job.cancel()
  }
}
