/*
 * Keeps the map drawer in step with the view model's layers, points, track overlays and selected
 * track while the lifecycle is at least started. Each flow is collected in its own coroutine,
 * restarted whenever the lifecycle re-enters STARTED and cancelled when it drops below.
 */
package app.clicks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.map2.TrackOverlays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapStateObserver(
    private val delegate: MapDelegate,
) {
    suspend fun observeMapState() {
        delegate.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            with(delegate) {
                // Layers are collected off the main thread and drawn on it
                launch(Dispatchers.IO) {
                    viewModel.layers.collect { layers ->
                        withContext(Dispatchers.Main) { mapDrawer.setTileProviders(layers) }
                    }
                }
                launch {
                    viewModel.points.collect { points -> mapDrawer.drawPoints(points) }
                }

                launch {
                    // Only tracks not already in overlayCache are drawn; the cache is then
                    // replaced with the whole emitted list, so the next emission is compared
                    // against it.
                    viewModel.overlays.collect { list ->
                        list.filter { it !in overlayCache }.forEach { track ->
                            TrackOverlays.addTrackOverlays(mapDrawer, track)
                        }
                        overlayCache.clear()
                        overlayCache.addAll(list)
                    }
                }

                launch {
                    viewModel.selection.collect { track ->
                        track?.let { TrackOverlays.addTrackOverlays(mapDrawer, it) }
                    }
                }
            }
        }
    }
}
