/*
 * Pairs a folder with the number of points counted for it.
 */
package app.map.model

data class FolderWithPointsCount(
    val folder: Folder,
    val pointsCount: Int,
)
