/*
 * Pairs a point with a folder name; equality compares both fields.
 */
package app.map.model

import ru.obtavia.domain.models.Point

data class PointWithFolderName(val point: Point, val folderName: String)
