package map.layers

import android.location.Location
import app.gpx.ColorOption
import app.map.model.Coordinates
import app.map.tiles.TileDatabase
import map.overlay.MapCircle
import map.overlay.MapMarker
import map.overlay.Overlay
import ru.obtavia.app.ui.fragments.points.IconOption
import ru.obtavia.domain.models.Point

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

    /** Draws the points as markers in their icon and colour, each point as its marker's tag. */
    fun drawPoints(points: List<Point>) {
        updateOverlays(points.map { point ->
            val color = ColorOption.find(point.colorName)
            val icon = IconOption.iconResId(point.icon)
            // The id prefix keeps point markers apart from scheme markers that may
            // share a numeric id.
            MapMarker(
                "point_marker|" + point.id,
                point.name,
                Coordinates(point.latitude, point.longitude),
                icon,
                color,
                9998.0f,
                false,
                tag = point,
            )
        })
    }
}
