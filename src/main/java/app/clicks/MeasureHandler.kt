package app.clicks

import android.view.View
import app.map.MeasureState
import app.support.utils.CompatUtils
import map.overlay.MapPolyline
import ui.DistanceFormatter.formatDistance

/**
 * Draws the measured line through the ruler's support points with its length; when measuring
 * ends, the ruler controls give way to the map buttons again.
 */
class MeasureHandler(private val delegate: MapDelegate) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) = with(delegate) {
        if (state is MeasureState.Measuring) {
            mapDrawer.updateOverlays(
                listOf(MapPolyline("measured_line", state.supportPoints, CompatUtils.dpToPx(4), 2131100270, 9999.0f))
            )
            binding.rulerDistance.text = formatDistance(state.distance, getContext())
        } else {
            eventSource.cameraEvents.setOnCameraMoveListener {}
            binding.rulerControllers.visibility = View.GONE
            binding.mapButtons.visibility = View.VISIBLE
        }
    }
}
