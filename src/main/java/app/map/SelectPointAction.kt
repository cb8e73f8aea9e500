/*
 * Makes the given point the view model's target point.
 */
package app.map

import ru.obtavia.domain.models.Point

class SelectPointAction(private val fragment: BaseMapFragment) : (Point) -> Unit {
    override fun invoke(point: Point) {
        fragment.mapViewModel.setTargetPoint(point)
    }
}
