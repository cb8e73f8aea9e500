/*
 * Holds a circle overlay's center, radius, width, color, visibility and z-order, plus an optional
 * MapItem tag.
 */
package map.overlay

import app.map.model.Coordinates
import app.map.model.MapItem

data class MapCircle(
    override val id: String,
    var center: Coordinates,
    val isVisible: Boolean,
    val width: Float,
    var radius: Double,
    override val zIndex: Float,
    val color: Int,
    val tag: MapItem? = null
) : Overlay
