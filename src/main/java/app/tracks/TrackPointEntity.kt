package app.tracks

import java.util.Date

/**
 * One track point, tied to its track by trackId.
 */
data class TrackPointEntity(
    val pointId: Long,
    val trackId: Long,
    val latitude: Double,
    val longitude: Double,
    val creationDate: Date,
    val speed: Float,
    val distanceFromLast: Float
)
