package ru.obtavia.app.ui.fragments.map

import kotlinx.coroutines.CoroutineScope
import org.osmdroid.tileprovider.tilesource.ITileSource

/**
 * Brings the OSM map back to the deepest zoom the new tile source serves (run once the view is
 * resumed, when the map type changed to a source with fewer levels).
 */
class ZoomLimitTask(
    private val fragment: OsmMapFragment,
    private val tileSource: ITileSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mapBinding?.mapView?.controller?.setZoom(tileSource.maximumZoomLevel.toDouble())
    }
}
