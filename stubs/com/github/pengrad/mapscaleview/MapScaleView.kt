// Stand-in for the MapScaleView library view (com.github.pengrad:mapscaleview is not on Maven
// Central): a plain scale bar with only the members the app calls.
package com.github.pengrad.mapscaleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.pow

class MapScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = 2 * resources.displayMetrics.density
        textSize = 12 * resources.displayMetrics.density
    }
    private var metersPerPixel = 0.0

    /** Shows metric units only. */
    fun metersOnly() = invalidate()

    /** Recomputes the scale for a Web Mercator camera at zoom over latitude. */
    fun update(zoom: Float, latitude: Double) {
        val density = resources.displayMetrics.density
        metersPerPixel = 156543.03392 * cos(Math.toRadians(latitude)) / 2.0.pow(zoom.toDouble()) / density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (metersPerPixel <= 0.0) return
        val length = width * 0.8f
        val meters = (length * metersPerPixel).toInt()
        val y = height - paint.strokeWidth
        canvas.drawLine(0f, y, length, y, paint)
        canvas.drawText(if (meters >= 1000) "${meters / 1000} km" else "$meters m", 0f, y - paint.strokeWidth * 2, paint)
    }
}
