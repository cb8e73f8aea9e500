package app.database

import app.entity.SchemeDto
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the schemes-db table `remoteSchemes` (the store's scheme list), implemented by
 * UserSchemeDaoImpl.
 */
interface UserSchemeDao {
    suspend fun saveSchemes(schemes: List<SchemeDto>)

    suspend fun setPurchasedStatusForScheme(id: String): Int

    suspend fun clearPurchasedStatusForAllSchemes(): Int

    fun getSavedSchemeFlow(id: String): Flow<SchemeDto?>

    fun getAllSchemes(): Flow<List<SchemeDto>>

    suspend fun deleteAllSchemes()

    /**
     * Replaces the whole list; UserSchemeDaoImpl runs it in one transaction.
     */
    suspend fun refreshSchemes(schemes: List<SchemeDto>) {
        deleteAllSchemes()
        saveSchemes(schemes)
    }
}
