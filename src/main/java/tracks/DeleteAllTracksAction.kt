/*
 * Wraps the repository's delete of all rides as a no-argument callback and runs it on
 * Dispatchers.IO in the view model's scope, off the main thread.
 */
package tracks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.tracks.TracksFragment

/**
 * Deletes all stored tracks.
 */
internal class DeleteAllTracksAction(private val fragment: TracksFragment) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.repository.deleteRides()
        }
    }
}
