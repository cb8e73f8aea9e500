/*
 * Declares schemes-db access for store schemes and imported user schemes side by side: most
 * setters come in pairs, one per table, each addressed by a string scheme id. The Flow-returning
 * queries hand observers streams of lists, while the suspend calls give one result or nothing.
 */
package app.database

import entity.Scheme
import entity.UserScheme
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the schemes-db tables `schemes` (store schemes) and `userSchemes` (imported files),
 * implemented by SchemeDaoImpl.
 */
interface RemoteSchemesDao {
    suspend fun deleteScheme(schemeId: String): Int

    /**
     * Unlike every other user-scheme call here that takes an id, deletion takes the numeric Long
     * id rather than the string scheme id.
     */
    suspend fun deleteUserScheme(id: Long): Int

    fun queryUserSchemes(): Flow<List<UserScheme>>

    fun queryAllSchemes(): Flow<List<Scheme>>

    suspend fun setUserSchemeSort(schemeId: String, sort: Int): Int

    suspend fun setSchemeTransparency(schemeId: String, value: Float)

    suspend fun setSchemeSort(schemeId: String, number: Int): Int

    suspend fun setUserSchemeTransparency(schemeId: String, value: Float)

    suspend fun setSchemeUpdateAvailable(schemeId: String, value: Boolean)

    suspend fun getAllSchemeIds(): List<String>

    suspend fun setSchemeFileVersion(schemeId: String, version: String): Int

    suspend fun setSchemeDisplay(schemeId: String, value: Boolean): Int

    suspend fun insertUserScheme(userScheme: UserScheme)

    suspend fun getMaxSchemeSort(): Int

    fun queryAllSchemeIds(): Flow<List<String>>

    fun queryDisplayedUserSchemes(): Flow<List<UserScheme>>

    fun queryDisplayedSchemes(): Flow<List<Scheme>>

    suspend fun queryScheme(schemeId: String): Scheme?

    suspend fun getMaxUserSchemeSort(): Int

    suspend fun setUserSchemeDisplay(schemeId: String, value: Boolean): Int

    suspend fun insertScheme(scheme: Scheme): Long
}
