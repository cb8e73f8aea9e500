package app.map.helper

import android.graphics.Canvas
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * An invisible OSM overlay that runs onDraw at each redraw of the map, so the screen follows the
 * map's rotation (MapOverlayUpdater adds it while gesture rotation is on).
 */
class OverlayHelper(private val onDraw: () -> Unit) : Overlay() {
    override fun draw(pCanvas: Canvas?, pProjection: Projection?) {
        if (isEnabled) onDraw()
    }
}
