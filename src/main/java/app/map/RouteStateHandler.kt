/*
 * Reacts to a location state: a known location moves the navigator's camera to those coordinates
 * and then clears the shared navigation value, an empty state shows a toast, and null does
 * nothing.
 */
package app.map

import app.map.model.LocationState
import ru.obtavia.app.R
import ui.toCoordinates
import ui.showToast

class RouteStateHandler(private val fragment: RouteFragment) : (LocationState?) -> Unit {
    override fun invoke(state: LocationState?) {
        when (state) {
            // The request was handled and cleared below.
            null -> Unit
            is LocationState.Exist -> {
                fragment.getNavigator()?.moveCamera(state.toCoordinates())
                fragment.routeViewModel.mutableNavigation.value = null
            }
            is LocationState.Empty -> fragment.showToast(fragment.getString(R.string.current_location_not_available))
        }
    }
}
