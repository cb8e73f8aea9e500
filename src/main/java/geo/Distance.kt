package geo

import android.location.Location
import app.map.model.Coordinates

/** The distance in metres between two positions on the WGS84 ellipsoid. */
fun distanceBetween(from: Coordinates, to: Coordinates): Float {
    val result = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
    return result[0]
}
