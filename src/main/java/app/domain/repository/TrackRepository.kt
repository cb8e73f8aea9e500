package app.domain.repository

import app.map.model.Track
import app.map.model.TrackPoint
import app.map.model.TrackWithPoints
import app.tracks.TrackStatsView
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.BoundingBox

/**
 * The recorded tracks (implemented by app.data.repository.RideStore over CacheSettings; RideStore
 * says which data-source call each member makes).
 */
interface TrackRepository {
    fun getRides(): Flow<List<Track>>
    suspend fun insertRide(ride: Track)
    suspend fun updateRide(point: TrackPoint)
    suspend fun countRideFlags(rideId: Long, flag: Boolean): Int?
    suspend fun deleteTrack(rideId: Long): Int?
    suspend fun getRideBounds(rideId: Long): BoundingBox
    fun getRideSteps(rideId: Long): Flow<TrackWithPoints?>
    fun getLatestRide(): Flow<TrackWithPoints?>
    suspend fun countRides(): Int
    suspend fun getLastRideId(): Long
    suspend fun findRideById(rideId: Long): TrackWithPoints?
    suspend fun deleteRides()
    fun getRideList(): Flow<List<TrackWithPoints>>
    suspend fun getRideTimestamp(rideId: Long): Long
    suspend fun replaceRideSteps(rideId: Long, steps: List<TrackPoint>)
    suspend fun getRideStamp(ride: Track): Long
    suspend fun listRideItems(): List<TrackWithPoints>
    /** The live tracks with their points (the start ends those a stopped recording left). */
    suspend fun listLiveRides(): List<TrackWithPoints>
    /** The stats of one track (track_stats_view), null while it has no points. */
    fun getTrack(rideId: Long): Flow<TrackStatsView?>
}
