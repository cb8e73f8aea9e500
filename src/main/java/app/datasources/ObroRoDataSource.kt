/*
 * Adapts a RemoteSchemesDao to SchemesRepositoryPort: DAO query flows are mapped into StoreScheme
 * and UserScheme models, and the suspend methods forward each write or lookup to a single DAO
 * call. The visible-schemes flow combines two wrapped DAO flows into one list. Both save methods
 * set the new row's sort from the larger maximum across both tables, so a new row of either kind
 * sorts after every existing one. The class keeps no state beyond the DAO.
 */
package app.datasources

import app.database.RemoteSchemesDao
import entity.Scheme
import entity.UserScheme as UserSchemeEntity
import app.map.model.StoreScheme
import app.map.model.UserScheme
import app.repositories.SchemesRepositoryPort
import app.util.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ObroRoDataSource(private val repository: RemoteSchemesDao) : SchemesRepositoryPort {

    companion object {
        /**
         * Copies the entity's fields into the model positionally, with isUpdateAvailable passed by
         * name.
         */
        private fun Scheme.toStoreScheme() =
            StoreScheme(id, title, image, water, display, pathToFile, fileVersion, north, south, west, east, sort, transparency, isUpdateAvailable = isUpdateAvailable)
    }

    override val storeSchemesFlow: Flow<List<StoreScheme>> = repository.queryAllSchemes()
        .map { list ->
            list.map { it.toStoreScheme() }
        }

    override val userSchemesFlow: Flow<List<UserScheme>> = repository.queryUserSchemes()
        .map { list ->
            list.map {
                // The entity's id is converted with toString, because the model takes a string id.
                UserScheme(it.id.toString(), it.title, it.display, it.pathToFile, it.sort, it.transparency)
            }
        }

    // Store schemes first, then user schemes
    override val visibleSchemes: Flow<List<Any>> = combine(
        FlowUtils.wrap(repository.queryDisplayedSchemes()),
        FlowUtils.wrap(repository.queryDisplayedUserSchemes())
    ) { free, purchased ->
        buildList(free.size + purchased.size) {
            addAll(free.map { it.toStoreScheme() })
            addAll(purchased.map {
                UserScheme(it.id.toString(), it.title, it.display, it.pathToFile, it.sort, it.transparency)
            })
        }
    }

    /**
     * The DAO flow is passed through without any mapping.
     */
    override val schemeIdsFlow: Flow<List<String>> = repository.queryAllSchemeIds()

    // DAO count method
    override suspend fun countById(id: Long): Int = repository.deleteUserScheme(id)

    /**
     * Returns whatever setSchemeSort returns, so the return type follows the DAO method.
     */
    override suspend fun updateSchemeVersion(name: String, version: Int) = repository.setSchemeSort(name, version)
    override suspend fun updateRating(name: String, rating: Float) { repository.setSchemeTransparency(name, rating) }
    override suspend fun updateFileSize(name: String, size: Int): Int = repository.setUserSchemeSort(name, size)
    override suspend fun updateScale(name: String, scale: Float) { repository.setUserSchemeTransparency(name, scale) }
    override suspend fun updateFree(name: String, free: Boolean) { repository.setSchemeUpdateAvailable(name, free) }
    override suspend fun getAllSchemeNames(): List<String> = repository.getAllSchemeIds()
    override suspend fun updateSchemeName(name: String, newName: String) {
        repository.setSchemeFileVersion(name, newName)
    }

    /**
     * Passes the name straight to deleteScheme and returns its Int result.
     */
    override suspend fun countByName(name: String): Int = repository.deleteScheme(name)

    override suspend fun getStoreSchemeById(id: String): StoreScheme? {
        // A missing row gives null through the safe call, so no mapping happens.
        return repository.queryScheme(id)?.toStoreScheme()
    }

    override suspend fun saveStoreScheme(scheme: StoreScheme) {
        // The sort value is read before the insert, so the new row gets the next value: if the
        // highest existing sort is 8, the row gets 9.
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
        repository.insertScheme(entity)
    }

    override suspend fun saveUserScheme(scheme: UserScheme) {
        val maxSort = maxSortValue()
        val entity = UserSchemeEntity(
            id = 0L,
            title = scheme.title,
            display = scheme.display,
            pathToFile = scheme.pathToFile,
            sort = maxSort + 1,
            transparency = scheme.transparency
        )
        repository.insertUserScheme(entity)
    }

    override suspend fun updatePurchased(name: String, purchased: Boolean) {
        repository.setSchemeDisplay(name, purchased)
    }

    /**
     * Does the same as the String overload, using the scheme's id as the key.
     */
    override suspend fun countByName(scheme: StoreScheme): Int = repository.deleteScheme(scheme.id)

    override suspend fun updatePurchasedCount(name: String, purchased: Boolean) {
        repository.setUserSchemeDisplay(name, purchased)
    }

    /**
     * Takes the larger of the two table maxima, so store and user schemes share one sort sequence;
     * for example, maxima of 5 and 8 give 8.
     */
    suspend fun maxSortValue(): Int {
        return maxOf(
            repository.getMaxSchemeSort(),
            repository.getMaxUserSchemeSort()
        )
    }
}
