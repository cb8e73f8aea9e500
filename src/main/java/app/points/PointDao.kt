package app.points

import app.folders.FolderRow
import kotlinx.coroutines.flow.Flow

/**
 * The points-db DAO of the table `points`, implemented by PointDaoImpl.
 */
interface PointDao {
    /** Sets icon and colorName of every point in the folder. */
    suspend fun updatePointsStyleInFolder(folderId: Long, icon: String, iconColor: String)

    /** The count of deleted rows, 0 when no point has that id. */
    suspend fun deletePointById(id: Long): Int

    suspend fun deleteAll()

    suspend fun updatePoint(point: PointEntity): Int

    suspend fun updatePointDetails(id: Long, name: String, description: String)

    suspend fun deletePoints(points: List<PointEntity>)

    suspend fun countPoints(folderId: Long): Int

    fun observeVisiblePoints(): Flow<List<PointEntity>>

    fun getPointCount(): Flow<Int>

    suspend fun getPointById(id: Long): PointEntity?

    suspend fun insertList(points: List<PointEntity>)

    suspend fun insertPoint(point: PointEntity): Long

    fun observeAllPoints(): Flow<List<PointEntity>>

    suspend fun observeAllPointsOnce(): List<PointEntity>

    fun observePointsInFolder(folderId: Long): Flow<Map<PointEntity, List<FolderRow>>>

    fun observePointsWithFolders(): Flow<Map<PointEntity, List<FolderRow>>>
}
