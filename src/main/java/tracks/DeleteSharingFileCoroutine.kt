/*
 * Deletes the sharing file for the view model's current track, if one is loaded.
 */
package tracks

class DeleteSharingFileCoroutine(
    private val viewModel: TrackViewModel,
) {
    suspend operator fun invoke() {
        val trackData = viewModel.mutableTrack.value ?: return
        viewModel.dataSource.deleteSharingFile(trackData)
    }
}
