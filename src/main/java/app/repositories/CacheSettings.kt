/*
 * Declares the track storage operations: reading tracks with their points once through suspend
 * calls or continuously as flows, inserting tracks and points, flagging tracks live, counting,
 * bounds and deleting. Callers collect the Flow members to get updates and call the suspend
 * members from a coroutine.
 */
package app.repositories

import app.map.model.Track
import app.map.model.TrackPoint
import app.map.model.TrackWithPoints
import app.tracks.TrackStatsView
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.BoundingBox

/**
 * Tracks of the points database as app models, implemented by TracksDataSourceImpl.
 */
interface CacheSettings {
    fun observeTrack(trackId: Long): Flow<TrackWithPoints?>
    suspend fun updateTrack(track: Track)
    suspend fun insertPoint(point: TrackPoint)
    /**
     * Sets isLive for one track. getLiveTracks below returns the tracks that have this flag set.
     */
    suspend fun setTrackFlag(trackId: Long, isLive: Boolean): Int?
    suspend fun deleteTrack(trackId: Long): Int?
    suspend fun clearTracks()
    suspend fun getTrackPointsCount(trackId: Long): Long
    suspend fun getTrackCount(): Int
    fun getTrackWithPointsFlow(): Flow<List<TrackWithPoints>>
    suspend fun getTrackBounds(trackId: Long): BoundingBox
    /**
     * The owning trackId is passed apart from the points list, unlike insertPoint, which takes a
     * single TrackPoint.
     */
    suspend fun insertPoints(trackId: Long, points: List<TrackPoint>)
    fun getTrackFlow(): Flow<TrackWithPoints?>
    suspend fun getTrackWithPointsById(trackId: Long): TrackWithPoints?
    suspend fun insertTrack(track: Track): Long
    suspend fun getAllTracks(): List<TrackWithPoints>
    /** The live tracks (isLive) with their points: those a stopped recording left. */
    suspend fun getLiveTracks(): List<TrackWithPoints>
    suspend fun getLastTrackId(): Long
    fun getTrackListFlow(): Flow<List<Track>>
    fun observeTrackStats(trackId: Long): Flow<TrackStatsView?>
}
