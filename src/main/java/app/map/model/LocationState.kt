/*
 * Models a location that is either absent or a known point.
 */
package app.map.model

import ru.obtavia.domain.models.Point

sealed class LocationState {

    data object Empty : LocationState()

    data class Exist(val point: Point) : LocationState()
}
