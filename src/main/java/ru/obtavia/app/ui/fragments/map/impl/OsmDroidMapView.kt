/*
 * Replaces the osmdroid map view's controller with a MapController that is created once per view,
 * and lets callers set that controller's animation-end callback.
 */
package ru.obtavia.app.ui.fragments.map.impl

import android.content.Context
import android.util.AttributeSet
import map.MapController
import org.osmdroid.api.IMapController
import org.osmdroid.views.MapView

class OsmDroidMapView(
    context: Context, attrs: AttributeSet?
) : MapView(context, attrs) {

    val mapController: MapController = MapController(this)

    /**
     * Returns the one stored instance, so a listener set below stays on whatever controller
     * callers get.
     */
    override fun getController(): IMapController {
        return mapController
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        mapController.onAnimationEndListener = listener
    }
}
