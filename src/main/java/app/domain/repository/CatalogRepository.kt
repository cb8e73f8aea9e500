/*
 * Declares folder storage: one Flow pairing folders with their point counts, plus one-shot suspend
 * calls. Reads, deletes and visibility changes address a folder by its Long id, while insert and
 * update take a whole Folder.
 */
package app.domain.repository

import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import kotlinx.coroutines.flow.Flow

/**
 * The point folders (implemented by app.data.repository.TrackStore over FolderDataSource).
 */
interface CatalogRepository {
    fun getFoldersWithPointsCount(): Flow<List<FolderWithPointsCount>>

    suspend fun countFolders(): Int

    suspend fun insertFolder(folder: Folder)

    suspend fun getFolder(id: Long): Folder?

    suspend fun updateFolder(folder: Folder)

    suspend fun deleteFolder(id: Long)

    suspend fun updateVisibility(id: Long, visible: Boolean)
}
