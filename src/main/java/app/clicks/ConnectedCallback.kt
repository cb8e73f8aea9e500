package app.clicks

import app.map.model.Coordinates

/** Taps on the map: a short tap, and a long press at a position. */
interface MapTapEvents {
    fun setOnTapListener(listener: () -> Unit)
    fun setOnLongTapListener(listener: (Coordinates) -> Unit)
}

/** Camera changes: a drag by the user, a zoom change, any movement. */
interface MapCameraEvents {
    fun setOnGestureMoveListener(listener: () -> Unit)
    fun setOnZoomChangeListener(listener: (canZoomIn: Boolean, canZoomOut: Boolean, zoom: Double) -> Unit)
    fun setOnCameraMoveListener(listener: () -> Unit)
}

/**
 * What a map engine hands MapDelegate: its event sources, the default zoom, and whether the
 * camera follows the location.
 */
class ConnectedCallback(
    val tapEvents: MapTapEvents,
    val cameraEvents: MapCameraEvents,
    val zoomLevel: Double,
    val gpsEnabled: Boolean
)
