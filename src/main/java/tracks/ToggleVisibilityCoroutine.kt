package tracks

import app.map.model.Track

/**
 * Toggles the visibility of a track in the repository.
 */
internal class ToggleVisibilityCoroutine(
    private val viewModel: TracksViewModel,
    private val track: Track,
) {

    suspend fun run() {
        // Writes back this snapshot with only isVisible flipped; every other field comes from it.
        viewModel.repository.insertRide(track.copy(isVisible = !track.isVisible))
    }
}
