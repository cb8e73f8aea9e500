package tracks

import ru.obtavia.app.ui.fragments.tracks.TrackFragment

/**
 * Launches the file picker with a file name taken from the current track.
 */
internal class TrackTitleAction(private val fragment: TrackFragment) : Function0<Unit> {

    override fun invoke() {
        val trackWithPoints = fragment.viewModel.track.value
        // With no track loaded yet, the picker gets a null file name.
        fragment.filePicker.launch(trackWithPoints?.buildGpxFileName())
    }
}
