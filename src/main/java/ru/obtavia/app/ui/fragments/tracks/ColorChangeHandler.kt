package ru.obtavia.app.ui.fragments.tracks

import app.gpx.ColorOption
import app.map.model.TrackWithPoints

class ColorChangeHandler(private val fragment: TrackFragment) : (ColorOption) -> Unit {

    override fun invoke(dapDriftColor: ColorOption) {
        with(fragment.viewModel) {
            // Does nothing when no track is loaded. The option's name is what gets stored as the
            // color.
            val updatedTrack = mutableTrack.value?.track?.copy(
                // The observer refills the name field and the switch from this track, so the
                // edits not yet saved go with it.
                name = fragment.binding.trackNameInput.text.toString(),
                isVisible = fragment.binding.visibleSwitch.isChecked,
                color = dapDriftColor.name
            )
            if (updatedTrack != null) {
                // A new TrackWithPoints replaces the value so observers see a change; points stay
                // unchanged.
                mutableTrack.value = mutableTrack.value?.let { current ->
                    TrackWithPoints(
                        track = updatedTrack,
                        points = current.points,
                    )
                }
            }
        }
    }
}
