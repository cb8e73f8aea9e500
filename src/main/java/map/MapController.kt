package map

import org.osmdroid.views.MapView

/**
 * osmdroid's map controller that also reports the end of each camera animation.
 */
class MapController(mapView: MapView) : org.osmdroid.views.MapController(mapView) {
    var onAnimationEndListener: (() -> Unit)? = null

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        onAnimationEndListener?.invoke()
    }
}
