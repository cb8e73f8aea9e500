package app.gpx

import java.util.Date

/** One `wpt` read from a GPX file; coordinates stay text until the point is saved. */
data class GpxWaypoint(
    val latitude: String,
    val longitude: String,
    val name: String,
    val description: String,
    val icon: String,
    val color: String,
    val date: Date
)
