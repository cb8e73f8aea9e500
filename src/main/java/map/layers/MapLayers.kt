package map.layers

import android.location.Location
import app.map.tiles.TileDatabase
import map.overlay.MapCircle
import map.overlay.Overlay

/**
 * The map's drawing layers, one implementation per map engine (osmdroid and Google).
 */
interface MapLayers {
    /** Zoom levels at which scheme markers are shown. */
    val zoomRange: ClosedFloatingPointRange<Double>

    fun setTileProviders(tilesProviders: List<TileDatabase>)

    fun updateLocation(location: Location, arrow: Int)

    fun updateOverlays(list: List<Overlay>)

    /** Changes the circle with this id; false when there is none. */
    fun updateOverlay(id: String, edit: (MapCircle) -> MapCircle): Boolean

    fun removeSchemeMarkers()

    fun removeOverlays(ids: List<String>)
}
