/*
 * Converts the captured coordinates into a domain Point and makes it the view model's target
 * point.
 */
package app.map

import app.map.model.Coordinates
import ru.obtavia.domain.models.Point

internal class SavePointAction(
    private val owner: RouteFragment,
    private val point: Coordinates
) : () -> Unit {
    override fun invoke() {
        owner.mapViewModel.setTargetPoint(
            Point(
                longitude = point.longitude,
                latitude = point.latitude
            )
        )
    }
}
