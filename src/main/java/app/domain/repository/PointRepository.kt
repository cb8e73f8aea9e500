package app.domain.repository

import app.map.model.PointWithFolderName
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.Point

/**
 * The user's points (implemented by app.data.repository.PointStore over PointsStatsPort).
 */
interface PointRepository {
    suspend fun insertPoint(connected: Long, name: String, description: String)
    suspend fun countPoints(connected: Long): Int
    fun getPointCount(): Flow<Int>
    suspend fun clearPoints()
    suspend fun savePoint(point: Point)
    suspend fun listPoints(): List<Point>
    suspend fun deletePoint(point: Point)
    suspend fun savePoints(points: List<Point>)
    fun getSegments(): Flow<List<PointWithFolderName>>
    fun getPointFlow(): Flow<List<Point>>
    suspend fun findPoint(id: Long): Point?
    suspend fun getSegmentFlow(trackId: Long): Flow<List<PointWithFolderName>>
}
