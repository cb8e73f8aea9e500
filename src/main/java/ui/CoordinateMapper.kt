/*
 * Converts app location states and platform location fixes into the map model's Coordinates.
 */
package ui

import app.map.model.Coordinates
import app.map.model.LocationState
import android.location.Location

fun LocationState.toCoordinates(): Coordinates {
    return when (this) {
        is LocationState.Empty -> Coordinates(latitude = 0.0, longitude = 0.0)
        is LocationState.Exist -> point.let { Coordinates(latitude = it.latitude, longitude = it.longitude) }
    }
}

/** The position of a location fix. */
fun Location.toCoordinates(): Coordinates = Coordinates(latitude = latitude, longitude = longitude)
