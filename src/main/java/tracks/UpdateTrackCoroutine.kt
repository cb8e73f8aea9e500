/*
 * Saves edits to the loaded track through the repository, then reloads the track by the view
 * model's trackId to refresh mutableTrack, and finally calls onFinished2.
 */
package tracks

/**
 * Обновление данных трека.
 */
class UpdateTrackCoroutine(
    private val viewModel2: TrackViewModel,
    private val newName: String,
    private val newDescription: String,
    private val isPublic: Boolean,
    private val onFinished2: () -> Unit,
    private val namePrefix: String,
) {
    suspend operator fun invoke() {
        val trackData = viewModel2.mutableTrack.value ?: return
        val track = trackData.track
        // A blank name falls back to namePrefix plus the id; for example, prefix "Track " and id 7
        // give "Track 7".
        viewModel2.repository.insertRide(
            track.copy(
                name = if (newName.isBlank()) namePrefix + track.id else newName,
                color = newDescription,
                isVisible = isPublic,
            )
        )

        viewModel2.repository.findRideById(viewModel2.trackId)?.let {
            viewModel2.mutableTrack.value = it
        }
        onFinished2()
    }
}
