/*
 * Removes the drawer overlay keyed by the removed point's id.
 */
package app.clicks

class PointRemovedHandler(
    private val delegate: MapDelegate
) : (String) -> Unit {
    override fun invoke(removedPointId: String) {
        delegate.mapDrawer.removeOverlays(listOf(removedPointId))
    }
}
