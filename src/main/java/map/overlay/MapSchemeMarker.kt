/*
 * Icon-only marker overlay; by default it uses anchor (0.5, 0.5) and zIndex Float.MAX_VALUE, which
 * puts it above any smaller zIndex.
 */
package map.overlay

import app.map.model.Coordinates
import app.map.model.MapItem

data class MapSchemeMarker(
    override val id: String,
    val position: Coordinates,
    val icon: Int,
    override val zIndex: Float = Float.MAX_VALUE,
    val uAnchor: Float = 0.5f,
    val vAnchor: Float = 0.5f,
    val tag: MapItem? = null
) : Overlay
