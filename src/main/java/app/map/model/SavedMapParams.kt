package app.map.model

import ru.obtavia.domain.models.Point

/**
 * Defaults mean no known location, no zoom, and following switched on.
 */
data class SavedMapParams(
    var myLocation: LocationState = LocationState.Empty,
    var mapPosition: LocationState = LocationState.Empty,
    var zoom: Number? = null,
    var followLocationEnabled: Boolean = true,
    var selectedPoint: Point? = null,
    var pointToFollow: Point? = null
) {
    /** Whether this process's first start has ended the tracks an earlier one left live. */
    var liveTracksFinished = false
}
