package app.point

import app.map.model.LocationState

/**
 * Where the edited point's coordinates come from: the map centre, the user's location, or custom
 * coordinates (an existing point or typed/converted values). The status holds the point itself.
 */
sealed class PointData {
    abstract val status: LocationState

    data class MapCenter(override val status: LocationState) : PointData()

    data class MyLocation(override val status: LocationState) : PointData()

    data class Custom(override val status: LocationState) : PointData()
}
