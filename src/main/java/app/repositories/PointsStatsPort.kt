/*
 * Declares the point storage operations: inserts, updates and deletes of single points or batches,
 * counts, and reads done once as suspend calls or observed as flows. Folder-scoped reads return
 * PointWithFolderName rather than Point.
 */
package app.repositories

import app.map.model.PointWithFolderName
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.Point

/**
 * Points of the points database as app models, implemented by PointsDataSourceImpl.
 */
interface PointsStatsPort {
    suspend fun updatePointDetails(pointId: Long, name: String, description: String)
    suspend fun countPoints(folderId: Long): Int
    fun getCountFlow(): Flow<Int>
    suspend fun insertPoint(point: Point)
    suspend fun deleteAllPoints()
    suspend fun updatePoint(point: Point)
    suspend fun getAllPoints(): List<Point>
    fun getPointsInFolder(folderId: Long): Flow<List<PointWithFolderName>>
    fun getPointsFlow(): Flow<List<Point>>
    suspend fun deletePoints(points: List<Point>)
    /**
     * Deletes by id, whereas deletePoints takes whole Point models.
     */
    suspend fun deletePoint(id: Long)
    fun getFolderPointsFlow(): Flow<List<PointWithFolderName>>
    fun getPointsListAltFlow(): Flow<List<Point>>
    suspend fun getPoint(existingPointId: Long): Point?
}
