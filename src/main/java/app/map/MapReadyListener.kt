/*
 * Sets up the delivered map through the fragment only once that fragment is at least STARTED.
 * Otherwise the callback does nothing. Any exception in the check or the setup is sent to
 * Crashlytics, and the caller never sees it.
 */
package app.map

import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

internal class MapReadyListener(
    private val mapFragment: GoogleMapFragment,
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        try {
            val currentState = mapFragment.lifecycle.currentState
            val minState = Lifecycle.State.STARTED
            if (currentState.isAtLeast(minState)) {
                mapFragment.setupMap(map)
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
