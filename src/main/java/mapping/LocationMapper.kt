package mapping

import android.location.Location
import app.map.model.Coordinates
import app.map.model.TrackPoint
import java.util.Date

/**
 * Turns a location fix into a track point and into the session position kept for the next point.
 */
object LocationMapper {

    /** The distance is measured from [about], the previous fix of this track; 0 for the first. */
    fun toTrackPoint(location: Location, trackId: Long, about: Coordinates?): TrackPoint {
        val distance = FloatArray(1)
        if (about != null) {
            Location.distanceBetween(about.latitude, about.longitude, location.latitude, location.longitude, distance)
        }
        return TrackPoint(trackId, location.latitude, location.longitude, Date(location.time), location.speed, distance[0])
    }

    fun toSession(location: Location): Coordinates = Coordinates(location.latitude, location.longitude)
}
