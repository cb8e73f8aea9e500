/*
 * Shows or hides the my-location button. A null value throws, and a missing map is skipped.
 */
package app.map

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment

internal class ToggleMyLocation(val fragment: GoogleMapFragment) : Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        fragment.googleMap?.uiSettings?.isMyLocationButtonEnabled = p1!!
    }
}
