package app.mappers

import app.map.model.Track
import app.map.model.TrackPoint
import app.map.model.TrackWithPoints
import app.tracks.TrackWithPointsEntity

/**
 * A track row with its point rows as the app's TrackWithPoints (visible becomes isVisible).
 */
fun TrackWithPointsEntity.toTrackWithPoints() = TrackWithPoints(
    trackEntity.run { Track(id, creationDate, name, color, visible, isLive) },
    list.map { TrackPoint(it.pointId, it.trackId, it.latitude, it.longitude, it.creationDate, it.speed, it.distanceFromLast) },
)
