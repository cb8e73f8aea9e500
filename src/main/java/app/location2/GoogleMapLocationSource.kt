/*
 * Adapts a location flow to the map's LocationSource: each activate starts a collection in a scope
 * owned by this object, and deactivate cancels those collections. Each location reaches the
 * listener on the main thread.
 */
package app.location2

import android.location.Location
import android.os.RemoteException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.RuntimeRemoteException

class GoogleMapLocationSource(
  private val userLocationFlow: Flow<Location>,
) : LocationSource {
  private val job = Job()
  private val scope = CoroutineScope(job)

  /**
   * Cancels every collection started by b; the scope stays usable, so later activate calls start
   * collecting again.
   */
  override fun deactivate() {
    job.cancelChildren()
  }

  /**
   * Each call launches a new collection without ending earlier ones, so two activates without a
   * deactivate between them deliver every location to both listeners.
   */
  override fun activate(listener: LocationSource.OnLocationChangedListener) {
    userLocationFlow.onEach {
      withContext(Dispatchers.Main) {
        try {
          listener.onLocationChanged(it)
        } catch (ex: RemoteException) {
          // The checked RemoteException is rethrown as the maps library's unchecked
          // RuntimeRemoteException.
          throw RuntimeRemoteException(ex)
        }
      }
    }.launchIn(scope)
  }
}
