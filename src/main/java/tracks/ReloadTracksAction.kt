/*
 * Runs the view model's deleteTrack on a coroutine in that model's scope, so the call continues
 * after the click handler returns and is cancelled when the model is cleared.
 */
package tracks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.tracks.deleteTrack
import ru.obtavia.app.ui.fragments.tracks.TrackFragment

/**
 * Launches [deleteTrack] in the view model scope of [TrackFragment].
 */
internal class ReloadTracksAction(private val fragment: TrackFragment) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.deleteTrack()
        }
    }
}
