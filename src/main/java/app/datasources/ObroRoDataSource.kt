package app.datasources

import app.database.RemoteSchemesDao
import app.entities.Scheme
import app.map.model.StoreScheme
import app.map.model.UserScheme
import app.ports.SchemesRepositoryPort
import app.util.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ObroRoDataSource(private val repository: RemoteSchemesDao) : SchemesRepositoryPort {

    companion object {
        /**
         * Arguments are positional, so their order must follow the StoreScheme constructor
         * parameters exactly.
         */
        private fun Scheme.toStoreScheme() =
            StoreScheme(id, title, image, water, display, pathToFile, fileVersion, north, south, west, east, sort, transparency, isUpdateAvailable)
    }

    override val storeSchemesFlow: Flow<List<StoreScheme>> = repository.observeSchemeCount()
        .map { list ->
            list.map { it.toStoreScheme() }
        }

    override val userSchemesFlow: Flow<List<UserScheme>> = repository.observeSchemes()
        .map { list ->
            list.map {
                // User scheme ids are Long in the entity but String in the model.
                UserScheme(it.id.toString(), it.title, it.display, it.water, it.sort, it.transparency)
            }
        }

    // Store schemes first, then user schemes
    override val visibleSchemes: Flow<List<Any>> = combine(
        FlowUtils.wrap(repository.observeAllSchemeIds()),
        FlowUtils.wrap(repository.observePurchasedSchemes())
    ) { free, purchased ->
        buildList(free.size + purchased.size) {
            addAll(free.map { it.toStoreScheme() })
            addAll(purchased.map {
                UserScheme(it.id.toString(), it.title, it.display, it.water, it.sort, it.transparency)
            })
        }
    }

    override val schemeIdsFlow: Flow<List<String>> = repository.observeFreeSchemes()

    // DAO count method
    override suspend fun countById(id: Long): Int = repository.countById(id)

    override suspend fun updateSchemeVersion(name: String, version: Int) = repository.updateSchemeVersion(name, version)
    override suspend fun updateRating(name: String, rating: Float) { repository.updateRating(name, rating) }
    override suspend fun updateFileSize(name: String, size: Int): Int = repository.updateFileSize(name, size)
    override suspend fun updateScale(name: String, scale: Float) { repository.updateScale(name, scale) }
    override suspend fun updateFree(name: String, free: Boolean) { repository.updateFree(name, free) }
    override suspend fun getAllSchemeNames(): List<String> = repository.getAllSchemeNames()
    override suspend fun updateSchemeName(name: String, newName: String) {
        repository.updateSchemeName(name, newName)
    }

    override suspend fun countByName(name: String): Int = repository.countByName(name)

    override suspend fun getStoreSchemeById(id: String): StoreScheme? {
        // Gives null when the DAO returns no row for this id.
        return repository.saveScheme(id)?.toStoreScheme()
    }

    override suspend fun saveStoreScheme(scheme: StoreScheme) {
        // The incoming scheme's own sort is ignored; the saved entity takes the next sort slot
        // instead.
        val maxSort = maxSortValue()
        val entity = Scheme(
            scheme.id,
            scheme.title,
            scheme.image,
            scheme.water,
            scheme.display,
            scheme.pathToFile,
            scheme.fileVersion,
            scheme.north,
            scheme.south,
            scheme.west,
            scheme.east,
            maxSort + 1,
            scheme.transparency,
            scheme.isUpdateAvailable
        )
        repository.updateSchemeInfo(entity)
    }

    override suspend fun saveUserScheme(scheme: UserScheme) {
        // Same next-slot rule as saveStoreScheme, so user and store schemes share one sort
        // sequence.
        val maxSort = maxSortValue()
        val entity = app.entities.UserScheme(
            id = 0L,
            title = scheme.title,
            display = scheme.display,
            water = scheme.water,
            sort = maxSort + 1,
            transparency = scheme.transparency
        )
        repository.insertScheme(entity)
    }

    override suspend fun updatePurchased(name: String, purchased: Boolean) {
        repository.updatePurchased(name, purchased)
    }

    /**
     * This overload passes the scheme's id as the name argument.
     */
    override suspend fun countByName(scheme: StoreScheme): Int = repository.countByName(scheme.id)

    override suspend fun updatePurchasedCount(name: String, purchased: Boolean) {
        repository.countPurchasedByName(name, purchased)
    }

    /**
     * Larger of the two DAO values; both save methods store one past it, so a new scheme sorts
     * after every existing one (values 4 and 7 give sort 8).
     */
    suspend fun maxSortValue(): Int {
        return maxOf(
            repository.insertSchemes(),
            repository.deleteSchemes()
        )
    }
}
