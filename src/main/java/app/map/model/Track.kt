/*
 * Stores a recorded track's header as a Room entity; its points are TrackPoint rows whose trackId
 * holds this id.
 */
package app.map.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * isLive has no ColumnInfo, so Room stores it under the field name and it defaults to false.
 */
@Entity
data class Track(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "creationDate")
    val creationDate: Date,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "color")
    val color: String,

    @ColumnInfo(name = "isVisible")
    val isVisible: Boolean,

    val isLive: Boolean = false
) : Serializable {

    /**
     * Room ignores this constructor; id 0 lets autoGenerate assign a fresh key when a new track is
     * inserted.
     */
    @Ignore
    constructor(creationDate: Date, name: String, color: String, isVisible: Boolean, isLive: Boolean = false) : this(
        id = 0,
        creationDate = creationDate,
        name = name,
        color = color,
        isVisible = isVisible,
        isLive = isLive
    )
}
