package app.tracks

import kotlinx.coroutines.flow.Flow

/**
 * The points-db tracks DAO (tables tracks, track_points and the view track_stats_view), implemented
 * by TracksDaoImpl. The member names are the ones TracksDaoImpl and TracksDataSourceImpl use; each
 * comment says what the SQL behind it does.
 */
interface TrackStore {
	/** Inserts a track, a 0 id taking a new one; the new row id. */
	suspend fun insertTrack(track: TrackEntity): Long

	suspend fun updateTrack(track: TrackEntity): Int

	/** Inserts one point (aborts on a clash); the new row id. */
	suspend fun insertPoint(point: TrackPointEntity): Long

	/** Inserts or replaces the points; their row ids. */
	suspend fun insertPoints(points: List<TrackPointEntity>): List<Long>

	/** The track with this id and its points, or null. */
	suspend fun deleteTrack(trackId: Long): TrackWithPointsEntity?

	/** Deletes the points of this track; the count deleted. */
	suspend fun getTrackWithPoints(trackId: Long): Int

	/** Deletes the track row with this id; the count deleted. */
	suspend fun updateTrackColor(trackId: Long): Int

	/** The bounds of this track's points, or null. */
	suspend fun getPointsForTrack(trackId: Long): TrackBounds?

	/** Ends every live track (isLive = 0); the count changed. */
	suspend fun countAllPoints(): Int

	/** Sets the track's visible flag (1 or 0); the count changed. */
	suspend fun countPoints(trackId: Long, visible: Int): Int

	/** Deletes every point. */
	suspend fun runStoreQuery()

	/** Deletes every track. */
	suspend fun clearTracks()

	/** The live tracks with their points. */
	suspend fun runInTransaction(): List<TrackWithPointsEntity>

	/** Every track with its points. */
	suspend fun getAllTracksWithPoints(): List<TrackWithPointsEntity>

	fun observeTracks(): Flow<List<TrackEntity>>

	/** Visible tracks that are not live, with their points. */
	fun observeTrackSummaries(): Flow<List<TrackWithPointsEntity>>

	/** The live track with its points, or null. */
	fun observeLiveTracks(): Flow<TrackWithPointsEntity?>

	/** The stats of one track from track_stats_view, or null while it has no points. */
	fun observeTrack(trackId: Long): Flow<TrackStatsView?>

	/** The number of points of this track. */
	fun countTracksSince(trackId: Long): Long

	/** The highest track id, 0 when there is none. */
	val currentTrackId: Long

	/**
	 * Deletes every point, then every track; TracksDaoImpl runs it in one transaction.
	 */
	suspend fun deleteAllTracks() {
		runStoreQuery()
		clearTracks()
	}

	data class TrackBounds(
		val east: Double,
		val north: Double,
		val south: Double,
		val west: Double
	)

}
