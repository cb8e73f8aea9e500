/*
 * Stores one recorded position of a track as a Room row, with its time, speed and distance from
 * the previous point.
 */
package app.map.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * trackId holds the owning Track's id, and TrackWithPoints matches on it; no foreign key is
 * declared on this entity.
 */
@Entity
data class TrackPoint(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pointId")
    val pointId: Long,

    @ColumnInfo(name = "trackId")
    val trackId: Long,

    @ColumnInfo(name = "latitude")
    val latitude: Double,

    @ColumnInfo(name = "longitude")
    val longitude: Double,

    @ColumnInfo(name = "creationDate")
    val creationDate: Date,

    @ColumnInfo(name = "speed")
    val speed: Float,

    @ColumnInfo(name = "distanceFromLast")
    val distanceFromLast: Float     //Расстояние между текущей и предыдущей точками
) {
    /**
     * Room ignores this constructor; pointId 0 lets autoGenerate assign the key on insert, so
     * callers building new points pass no id.
     */
    @Ignore
    constructor(
        trackId: Long,
        latitude: Double,
        longitude: Double,
        creationDate: Date,
        speed: Float,
        distanceFromLast: Float
    ) : this(
        pointId = 0,
        trackId = trackId,
        latitude = latitude,
        longitude = longitude,
        creationDate = creationDate,
        speed = speed,
        distanceFromLast = distanceFromLast
    )
}
