/*
 * Holds one point, linked to a track through trackId; data-class equality covers all seven fields.
 */
package app.tracks

import java.util.Date

data class TrackPointEntity(
    @JvmField val pointId: Long,
    @JvmField val trackId: Long,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val creationDate: Date,
    @JvmField val speed: Float,
    @JvmField val distanceFromLast: Float
)
