/*
 * Declares the device's scheme store over three kinds of entry: UserScheme sessions, StoreScheme
 * routes and LocalScheme events. Most route members are keyed by a uuid string, while
 * countSessions takes a numeric route id. Flow members stream lists for observation. Suspend
 * members count, look up, save, rename or flag single entries. MapViewModel builds its tile layers
 * from getEvents, keeping the displayed schemes ordered by their sort value.
 */
package app.domain.repository

import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.map.model.UserScheme
import kotlinx.coroutines.flow.Flow

/**
 * The schemes kept on the device (implemented by app.data.repository.SessionStore over
 * SchemesRepositoryPort; SessionStore says which port call each member makes).
 */
interface SessionRepository {
    suspend fun countSessions(routeId: Long): Int
    fun getSessions(): Flow<List<UserScheme>>
    fun getRoutes(): Flow<List<StoreScheme>>
    suspend fun insertRoute(routeUuid: String, offset: Int): Int
    suspend fun updateRouteSpeed(routeUuid: String, value: Float)
    suspend fun countRouteSegments(routeUuid: String, index: Int): Int
    suspend fun updateRouteDistance(routeUuid: String, value: Float)
    suspend fun setRouteActive(routeUuid: String, flag: Boolean)
    suspend fun listRouteNames(): List<String>
    fun getRouteNames(): Flow<List<String>>
    suspend fun countRoutePoints(routeUuid: String): Int
    fun getEvents(): Flow<List<LocalScheme>>
    /**
     * The result is nullable, so callers must handle a uuid with no stored route.
     */
    suspend fun findRoute(routeUuid: String): StoreScheme?
    suspend fun saveRoute(route: StoreScheme)
    suspend fun saveSession(session: UserScheme)
    suspend fun countRouteEvents(route: StoreScheme): Int
    suspend fun setSessionFlag(uuid: String, flag: Boolean)
    suspend fun updateRouteName(oldName: String, newName: String)
    suspend fun setRouteFlag(routeUuid: String, flag: Boolean)
}
