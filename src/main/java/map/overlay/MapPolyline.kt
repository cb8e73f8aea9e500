/*
 * Polyline overlay through the listed points, with width, color and z-order; it is solid by
 * default.
 */
package map.overlay

import app.map.model.Coordinates
import app.map.model.MapItem

data class MapPolyline(
    override val id: String,
    val points: List<Coordinates>,
    val width: Float,
    val color: Int,
    override val zIndex: Float,
    val isSolid: Boolean = true,
    val tag: MapItem? = null
) : Overlay
