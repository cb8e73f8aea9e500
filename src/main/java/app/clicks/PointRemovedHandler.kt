package app.clicks

import helpers.parseId

class PointRemovedHandler(
    private val delegate: MapDelegate
) : (String) -> Unit {
    override fun invoke(removedPointId: String) {
        // The raw id string is converted with parseId before removal.
        delegate.mapDrawer.remove(removedPointId.parseId())
    }
}
