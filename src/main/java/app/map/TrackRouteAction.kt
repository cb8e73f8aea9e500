/*
 * Deletes the captured track in a coroutine on the view model's scope, so the deletion is not tied
 * to the fragment's lifetime.
 */
package app.map

import androidx.lifecycle.viewModelScope
import app.map.model.TrackWithPoints
import kotlinx.coroutines.launch

internal class TrackRouteAction(
    private val owner: RouteFragment,
    private val track: TrackWithPoints
) : () -> Unit {

    override fun invoke() {
        owner.mapViewModel.let { mapViewModel ->
            mapViewModel.viewModelScope.launch {
                mapViewModel.deleteTrack(track)
            }
        }
    }

}
