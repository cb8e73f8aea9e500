/*
 * Submits each emitted track list to the fragment's adapter, where ListAdapter diffs it against
 * the list on screen.
 */
package tracks

import app.map.model.Track
import kotlinx.coroutines.flow.FlowCollector
import ru.obtavia.app.ui.fragments.tracks.TracksFragment

class TrackListCollector(private val fragment: TracksFragment) : FlowCollector<List<Track>> {
    override suspend fun emit(value: List<Track>) {
        fragment.adapterLazy.value.apply {
            submitList(value)
        }
    }
}
