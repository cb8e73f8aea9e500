package app.tracks

import java.util.Date

/**
 * Track row; points belong to it through a matching trackId.
 */
data class TrackEntity(
    val id: Long,
    val creationDate: Date,
    val name: String,
    val color: String,
    val visible: Boolean,
    val isLive: Boolean
)
