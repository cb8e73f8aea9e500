/*
 * Collects the view model's track flow, filters each list by the query and submits the result to
 * the fragment's adapter.
 */
package tracks

import ru.obtavia.app.ui.fragments.tracks.TracksFragment

class FilterTracksCoroutine(
    private val fragment: TracksFragment,
    private val query: String,
) {
    suspend operator fun invoke() {
        fragment.viewModel.tracks.collect(
            FilterTracksCollector(TrackListCollector(fragment), query)
        )
    }
}
