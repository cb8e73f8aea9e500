package app.datasources

import app.database.UserSchemeDao
import app.map.model.Scheme
import app.mapper.SchemeMapper
import app.repositories.RemoteSchemesDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Schemes data source that delegates to the DAO on the IO dispatcher
 * and maps between domain models and stored models.
 */
class RemoteSchemesDataSourceImpl(
    val api: UserSchemeDao
) : RemoteSchemesDataSource {

    override suspend fun saveSchemes(schemes: List<Scheme>): Unit = withContext(Dispatchers.IO) {
        api.saveSchemes(schemes.map { SchemeMapper.toDto(it) })
    }

    /**
     * The id passes straight through, and the DAO's Int comes back unchanged.
     */
    override suspend fun setPurchasedStatusForScheme(id: String): Int = withContext(Dispatchers.IO) {
        api.setPurchasedStatusForScheme(id)
    }

    override suspend fun clearPurchasedStatusForAllSchemes(): Int = withContext(Dispatchers.IO) {
        api.clearPurchasedStatusForAllSchemes()
    }

    /**
     * A null from the DAO stays null instead of reaching the mapper. flowOn runs the DAO flow and
     * this mapping on IO, without changing the collector's context.
     */
    override fun getSavedSchemeFlow(id: String): Flow<Scheme?> =
        api.getSavedSchemeFlow(id)
            .map { it?.let(SchemeMapper::toDomain) }
            .flowOn(Dispatchers.IO)

    override suspend fun refreshSchemes(schemes: List<Scheme>): Unit = withContext(Dispatchers.IO) {
        api.refreshSchemes(schemes.map { SchemeMapper.toDto(it) })
    }

    /**
     * Each emitted list is mapped element by element, so an empty list is emitted as an empty
     * list.
     */
    override fun getAllSchemes(): Flow<List<Scheme>> =
        api.getAllSchemes()
            .map { list -> list.map(SchemeMapper::toDomain) }
            .flowOn(Dispatchers.IO)
}
