/*
 * Draws the received points through the fragment's map controller. It skips drawing when there is
 * no controller or the list is empty.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

internal class PointsObserver(val fragment: GoogleMapFragment) : Function1<List<ru.obtavia.domain.models.Point>?, Unit> {
    override fun invoke(p1: List<ru.obtavia.domain.models.Point>?) {
        val mapController = fragment.mapController
        // A null list throws only once a controller exists, because the null check on the
        // controller short-circuits first.
        if (mapController != null && p1!!.isNotEmpty()) {
            mapController.mapDrawer.drawPoints(p1)
        }
    }
}
