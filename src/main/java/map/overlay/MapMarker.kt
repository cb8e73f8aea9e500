/*
 * Describes a map marker with a title, icon resource, color option and anchor; the defaults are
 * the pin_2d icon, white, zIndex 0 and anchor (0.5, 1).
 */
package map.overlay

import app.map.model.Coordinates
import app.map.model.MapItem
import app.gpx.ColorOption
import ru.obtavia.app.R

data class MapMarker(
    override val id: String,
    val title: String = "",
    val position: Coordinates,
    val icon: Int = R.drawable.pin_2d,
    val colorName: ColorOption = ColorOption.WHITE,
    override val zIndex: Float = 0f,
    val ignoreColor: Boolean = false,
    val uAnchor: Float = 0.5f,
    val vAnchor: Float = 1f,
    val tag: MapItem? = null
) : Overlay
