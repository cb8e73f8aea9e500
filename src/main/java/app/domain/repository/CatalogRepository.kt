package app.domain.repository

import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import kotlinx.coroutines.flow.Flow

/**
 * The point folders (implemented by app.data.repository.TrackStore over FolderDataSource).
 */
interface CatalogRepository {
    fun getTracks(): Flow<List<FolderWithPointsCount>>

    suspend fun countTracks(): Int

    suspend fun saveTrack(folder: Folder)

    suspend fun getTrack(id: Long): Folder?

    suspend fun deleteTrack(folder: Folder)

    suspend fun clearTrackPoints(id: Long)

    suspend fun updateTrack(id: Long, visible: Boolean)
}
