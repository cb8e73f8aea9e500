package app.repositories

import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import kotlinx.coroutines.flow.Flow

/**
 * Folders of the points database as app models (implemented by FolderDataSourceImpl).
 */
interface FolderDataSource {
    val folderCountFlow: Flow<List<FolderWithPointsCount>>

    suspend fun count(): Int

    suspend fun delete(id: Long)

    suspend fun insert(folder: Folder)

    suspend fun getById(id: Long): Folder?

    suspend fun update(folder: Folder)

    suspend fun setHidden(id: Long, isHidden: Boolean)
}
