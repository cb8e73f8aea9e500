package tracks

import ru.obtavia.app.ui.fragments.tracks.TracksFragment

/**
 * Submits every emitted track list to the fragment's adapter.
 */
internal class ResetAdapterCollector(
    private val fragment: TracksFragment,
) {

    suspend fun run() {
        // Suspends while the tracks flow keeps emitting; each emitted list replaces the adapter's
        // list.
        fragment.viewModel.tracks.collect { tracks ->
            fragment.adapterLazy.value.submitList(tracks)
        }
    }
}
