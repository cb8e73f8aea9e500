/*
 * Holds one track's values, with data-class equality over all six fields.
 */
package app.tracks

import java.util.Date

data class TrackEntity(
    @JvmField val id: Long,
    @JvmField val creationDate: Date,
    @JvmField val name: String,
    @JvmField val color: String,
    @JvmField val visible: Boolean,
    @JvmField val isLive: Boolean
)
