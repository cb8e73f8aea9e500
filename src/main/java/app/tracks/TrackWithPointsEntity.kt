/*
 * Pairs a TrackEntity with a list of points; equality compares both.
 */
package app.tracks

data class TrackWithPointsEntity(
    val trackEntity: TrackEntity,
    val list: List<TrackPointEntity>
)
