package app.repositories

import app.map.model.Scheme
import kotlinx.coroutines.flow.Flow

/**
 * The store's scheme list kept in schemes-db (table remoteSchemes) as app models, implemented by
 * RemoteSchemesDataSourceImpl.
 */
interface RemoteSchemesDataSource {
    suspend fun saveSchemes(schemes: List<Scheme>)

    suspend fun setPurchasedStatusForScheme(id: String): Int

    suspend fun clearPurchasedStatusForAllSchemes(): Int

    fun getSavedSchemeFlow(id: String): Flow<Scheme?>

    suspend fun refreshSchemes(schemes: List<Scheme>)

    fun getAllSchemes(): Flow<List<Scheme>>
}
