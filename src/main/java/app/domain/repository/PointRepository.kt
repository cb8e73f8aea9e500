/*
 * Declares the point store's operations. The suspend members make one-shot reads and writes. The
 * Flow members (the count, the point lists, and points with folder names) let callers observe
 * changes. MapViewModel combines points with the folder list to keep points in hidden folders off
 * the map.
 */
package app.domain.repository

import app.map.model.PointWithFolderName
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.Point

/**
 * The user's points (implemented by app.data.repository.PointStore over PointsStatsPort).
 */
interface PointRepository {
    /**
     * Takes only a name and description for the point with that id, while updatePoint takes a
     * whole Point.
     */
    suspend fun updatePointDetails(pointId: Long, name: String, description: String)
    suspend fun countPoints(folderId: Long): Int
    fun getPointCount(): Flow<Int>
    suspend fun deleteAllPoints()
    suspend fun insertPoint(point: Point)
    suspend fun getAllPoints(): List<Point>
    suspend fun updatePoint(point: Point)
    suspend fun deletePoint(id: Long)
    suspend fun deletePoints(points: List<Point>)
    fun getPointsWithFolderNames(): Flow<List<PointWithFolderName>>
    fun getPointFlow(): Flow<List<Point>>
    /** The visible points only (the map's). */
    val points: Flow<List<Point>>
    suspend fun findPoint(id: Long): Point?
    suspend fun getPointsWithFolderNamesByFolder(folderId: Long): Flow<List<PointWithFolderName>>
}
