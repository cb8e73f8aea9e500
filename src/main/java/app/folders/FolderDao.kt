package app.folders

import app.points.PointEntity
import kotlinx.coroutines.flow.Flow

/**
 * The points-db DAO of the table `folders`, implemented by FolderDaoImpl.
 */
interface FolderDao {
    /** Every folder with the points filed in it. */
    fun folderCounts(): Flow<Map<FolderRow, List<PointEntity>>>

    suspend fun count(): Int

    suspend fun delete(id: Long)

    suspend fun insert(folder: FolderRow): Long

    suspend fun getById(id: Long): FolderRow?

    suspend fun update(folder: FolderRow)

    /** Stores visible = !isHidden. */
    suspend fun setHidden(id: Long, isHidden: Boolean)
}
