package ru.obtavia.app.ui.fragments.map.impl

import android.content.Context
import android.util.AttributeSet
import d9.b
import m9.e_2
import map.MapController

class OsmDroidMapView(
    context: Context, attrs: AttributeSet?
) : e_2(context, attrs) {

    val mapController: MapController = MapController(this)

    /**
     * Always returns the one controller built with this view, so the animation-end listener set
     * below stays attached.
     */
    override fun getController(): b {
        return mapController
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        mapController.onAnimationEndListener = listener
    }
}
