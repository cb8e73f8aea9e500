/*
 * Suspends while the lifecycle owner lives and, whenever it is at least started, runs four
 * collectors side by side on the view model. One shows or dismisses a non-cancelable
 * location-disabled dialog, and one reports follow mode and tints the fix-location button. One
 * writes an outlined speed label and may move the camera, and one redraws the position marker,
 * optional ruler circles and an azimuth line. They share the delegate's activeDialog, binding,
 * mapManager and mapDrawer.
 */
package app.clicks

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.Spanned
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import app.core.R
import app.map.RotationMode
import app.map.model.CircleRulerType
import app.map.model.Coordinates
import app.map2.CancelClickListener
import app.map2.LocationSettingsClickListener
import app.map2.StrokedTextSpan
import app.map2.showCircle
import app.support.utils.CompatUtils
import app.ui.adapter.StyleSpinnerAdapter
import map.overlay.MapPolyline
import ui.toCoordinates
import domain.GpsState

/**
 * Combined location / GPS-status / azimuth observation (coroutine API).
 */
suspend fun MapDelegate.observeLocationState() {
    // repeatOnLifecycle runs the block each time the owner reaches STARTED and cancels all four
    // collectors when it drops below, so they restart together.
    this.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            this@observeLocationState.viewModel.compass.distinctUntilChanged().collect { compass ->
                if (compass == GpsState.GPS_DISABLED) {
            // A dialog is built only when no stored dialog is showing, so a GPS_DISABLED value
            // arriving again after a restart, while the old dialog is still up, adds no second
            // one.
            this@observeLocationState.getContext().takeIf { this@observeLocationState.activeDialog?.isShowing != true }?.let { ctx ->
                val dialog = MaterialAlertDialogBuilder(ctx).apply {
                    setTitle(R.string.map_alert_title_location_disabled)
                    setMessage(R.string.map_alert_message_location_disabled)
                    setPositiveButton(R.string.ok_btn, LocationSettingsClickListener(ctx))
                    setNegativeButton(R.string.cancel_btn, CancelClickListener())
                    setCancelable(false)
                }.create()
                dialog.show()
                // Kept so that a later status other than GPS_DISABLED can dismiss it.
                this@observeLocationState.activeDialog = dialog
            }
                } else {
                    // Any other status dismisses and forgets the stored dialog; with none stored
                    // this does nothing.
                    this@observeLocationState.activeDialog?.dismiss()
                    this@observeLocationState.activeDialog = null
                }
            }
        }
        launch {
            // collectLatest drops unfinished handling of an older flag when a new one arrives;
            // onFollowModeChanged gets the flag before the tint changes.
            viewModel.gpsStatusLiveData.collectLatest {
                onFollowModeChanged?.invoke(it)
                binding.mapFixLocationBtn.icon.apply {
                    // true picks the fixed colour and false the disabled one; SRC_ATOP paints it
                    // only where the icon is drawn.
                    @ColorRes val res =
                        if (it) R.color.map_location_fixed else R.color.map_location_disabled
                    val color = ContextCompat.getColor(getContext(), res)
                    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
        launch {
            viewModel.locationStateFlow.collect { location ->
                val textView = binding.mapMovementSpeedTv
                val spannableText =
                    textView.context.getString(R.string.map_speed_data_label, location.speed * 3.6f)
                            .let {
                                val outlineColor = ContextCompat.getColor(
                                    textView.context,
                                    R.color.app_font_color_1
                                )
                                val outlineWidth =
                                    textView.resources.getDimension(R.dimen.generic_stroke_width_2)
                                SpannableString(it).apply {
                                    // The stroke span runs from 0 to the string's length, so every
                                    // character is outlined.
                                    setSpan(
                                        StrokedTextSpan(
                                            outlineColor,
                                            outlineWidth
                                        ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                textView.text = spannableText
                // Only when eventSource.gpsEnabled is true and the first value of
                // gpsStatusLiveData is true; first() suspends this collector until that flow has a
                // value.
                val targetLocation = eventSource.gpsEnabled.takeIf { it }?.run {
                    if (viewModel.gpsStatusLiveData.first()) location.toCoordinates() else null
                }
                val targetAzimuth =
                    viewModel.rotationModeState.value?.takeIf { it == RotationMode.COMPASS }?.run { location.bearing }
                // With neither target set the camera is left alone; in COMPASS mode with GPS off,
                // the location comes from getCurrentRange() and only the azimuth is the bearing.
                if (targetLocation != null || targetAzimuth != null) {
                    val camLocation = targetLocation ?: this@observeLocationState.mapManager.getCurrentRange()
                    val azimuth = targetAzimuth ?: this@observeLocationState.mapManager.getAnimationFraction()
                    setCameraPosition(camLocation, azimuth)
                }
            }
        }
        launch {
            viewModel.combinedAzimuth.collect { location ->
                val iconResId =
                    StyleSpinnerAdapter.StyleIcons.iconResource(viewModel.markerTypeLiveData.value)
                mapDrawer.updateLocation(location, iconResId)
                val ruler = viewModel.circleRulerTypeLiveData.value
                // A null ruler or NONE_CIRCLE_RULER removes both circles by the ids used to draw
                // them.
                if (ruler != null && ruler != CircleRulerType.NONE_CIRCLE_RULER) {
                    mapDrawer.showCircle("circle_radius_small", ruler.smallRadius, location.toCoordinates())
                    mapDrawer.showCircle("circle_radius_big", ruler.bigRadius, location.toCoordinates())
                } else {
                    mapDrawer.removeOverlays(listOf("circle_radius_small", "circle_radius_big"))
                }
                if (viewModel.azimuthEnabledLiveData.value == true) {
                    // toInt truncates, so 20 minus 15.5 gives 4, and 2^4 × 100 = 1,600 m; the cap
                    // at 14 limits this to 1,638,400 m.
                    val zoom = (20f - this@observeLocationState.mapManager.getCurrentNumber().toDouble()).toInt()
                    val distance = Math.pow(2.0, zoom.coerceAtMost(14).toDouble()) * 100.0
                    val start = location.toCoordinates()
                    val bearing = location.bearing
                    // Destination point along the bearing on a sphere with the Earth's equatorial radius
                    val angularDistance = distance / 6378137
                    // 0.017453292519943295 is π/180, turning degrees into radians; the divisions
                    // below turn results back into degrees.
                    val bearingRad = bearing * 0.017453292519943295
                    val startLatRad = start.latitude * 0.017453292519943295
                    val startLonRad = start.longitude * 0.017453292519943295
                    val endLatRad = Math.asin(
                        Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(startLatRad)) +
                            Math.cos(angularDistance) * Math.sin(startLatRad)
                    )
                    // For a bearing of 0 the sine term is 0, so atan2 gives 0 and the longitude
                    // stays at the start longitude.
                    val endLonRad = Math.atan2(
                        Math.cos(startLatRad) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
                        Math.cos(angularDistance) - Math.sin(endLatRad) * Math.sin(startLatRad)
                    ) + startLonRad
                    val endLocation =
                        Coordinates(
                            endLatRad / 0.017453292519943295,
                            endLonRad / 0.017453292519943295
                        )
                    // The fixed id lets the else branch remove the line, and Float.MAX_VALUE gives
                    // it the highest possible z index.
                    val azimuthLine = MapPolyline(
                        "azimuth_line",
                        listOf(
                            location.toCoordinates(),
                            endLocation
                        ),
                        width = CompatUtils.dpToPx(3),
                        color = R.color.azimuth_line,
                        zIndex = Float.MAX_VALUE
                    )
                    mapDrawer.updateOverlays(listOf(azimuthLine))
                } else {
                    mapDrawer.removeOverlays(listOf("azimuth_line"))
                }
            }
        }
    }
}
