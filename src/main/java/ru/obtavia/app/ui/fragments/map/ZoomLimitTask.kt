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
        val mapView = fragment.mapBinding?.mapView ?: return
        val maxZoom = tileSource.maximumZoomLevel.toDouble()
        if (mapView.zoomLevelDouble > maxZoom) mapView.controller.setZoom(maxZoom)
    }
}
