package app.points

import java.util.Date

/**
 * Row of the points-db table `points`; a folderId of -1 means no folder.
 */
data class PointEntity(
    @JvmField val id: Long,
    @JvmField val longitude: Double,
    @JvmField val latitude: Double,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val colorName: String,
    @JvmField val color: Int,
    @JvmField val icon: String,
    @JvmField val creationDate: Date,
    @JvmField val folderId: Long,
    @JvmField val visible: Boolean,
    @JvmField val imagePath: String?,
)
