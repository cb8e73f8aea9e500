package app.repositories

import app.map.model.StoreScheme
import app.map.model.UserScheme
import kotlinx.coroutines.flow.Flow

/**
 * The schemes kept on the device (schemes-db tables schemes and userSchemes) as app models,
 * implemented by ObroRoDataSource. The names are its callers'; ObroRoDataSource says which DAO
 * call each one makes.
 */
interface SchemesRepositoryPort {
    val storeSchemesFlow: Flow<List<StoreScheme>>
    val userSchemesFlow: Flow<List<UserScheme>>
    val visibleSchemes: Flow<List<Any>>
    val schemeIdsFlow: Flow<List<String>>

    suspend fun countById(id: Long): Int
    suspend fun updateSchemeVersion(name: String, version: Int): Int
    suspend fun updateRating(name: String, rating: Float)
    suspend fun updateFileSize(name: String, size: Int): Int
    suspend fun updateScale(name: String, scale: Float)
    suspend fun updateFree(name: String, free: Boolean)
    suspend fun getAllSchemeNames(): List<String>
    suspend fun updateSchemeName(name: String, newName: String)
    suspend fun countByName(name: String): Int
    suspend fun getStoreSchemeById(id: String): StoreScheme?
    suspend fun saveStoreScheme(scheme: StoreScheme)
    suspend fun saveUserScheme(scheme: UserScheme)
    suspend fun updatePurchased(name: String, purchased: Boolean)
    suspend fun countByName(scheme: StoreScheme): Int
    suspend fun updatePurchasedCount(name: String, purchased: Boolean)
}
