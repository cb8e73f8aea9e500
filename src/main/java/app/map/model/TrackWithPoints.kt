/*
 * Loads a track with its points through a Room relation and builds a name for its GPX file.
 */
package app.map.model

import androidx.room.Embedded
import androidx.room.Relation
import java.text.SimpleDateFormat
import java.util.Locale

data class TrackWithPoints(
    @Embedded val track: Track,
    @Relation(parentColumn = "id", entityColumn = "trackId")
    val points: List<TrackPoint>
) : MapItem {

    /**
     * A track named Lake trip gives Lake_trip_, then day, month, year, an underscore, hour,
     * minute, second and .gpx.
     */
    fun buildGpxFileName(): String {
        val markerDate = track.creationDate
        // Apostrophes are doubled so the name stays literal inside the quoted pattern
        val markerTitle = track.name.replace(' ', '_').replace("'", "''")
        val formattedName = SimpleDateFormat("'${markerTitle}_'ddMMyyyy_HHmmss'.gpx'", Locale.getDefault())
            .format(markerDate)

        return formattedName
    }
}
