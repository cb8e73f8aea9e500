package app.tracks

import kotlinx.coroutines.flow.Flow

interface TrackStore {
	suspend fun insertTrack(track: TrackEntity): Long

	suspend fun updateTrack(track: TrackEntity): Int

	suspend fun insertPoint(point: TrackPointEntity)

	suspend fun insertPoints(points: ArrayList<TrackPointEntity>)

	suspend fun getPointsForTrack(trackId: Long): List<TrackPointEntity>

	suspend fun deleteTrack(trackId: Long)

	suspend fun getTrackWithPoints(trackId: Long): TrackWithPointsEntity?

	fun observeTracks(): Flow<List<TrackEntity>>

	fun observeLiveTracks(): Flow<List<TrackEntity>>

	fun observeTracksWithPoints(): Flow<List<TrackWithPointsEntity>>

	fun observeTrack(trackId: Long): Flow<TrackEntity?>

	suspend fun getCurrentTrackId(): Long?

	suspend fun countTracks(): Int

	suspend fun trimPoints(trackId: Long, count: Int): Int

	fun countPoints(trackId: Long): Long

	suspend fun deletePointsForTrack(trackId: Long)

	suspend fun deleteAllTracks(): Unit

	fun getLastTrackId(): Long

	suspend fun endLiveTracks()

	suspend fun deleteEmptyTracks()

	/**
	 * Ends live tracks before deleting empty ones; this default body itself opens no transaction.
	 */
	suspend fun runInTransaction() {
		endLiveTracks()
		deleteEmptyTracks()
	}

	data class TrackBounds(
		val east: Double,
		val north: Double,
		val south: Double,
		val west: Double
	)

}
