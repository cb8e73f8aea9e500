/*
 * Forwards a clicked track to the owning fragment's view model, which toggles that track's
 * visibility.
 */
package ru.obtavia.app.ui.fragments.tracks

import app.map.model.Track

/** Обработчик клика на содержимое трека */
internal class TrackClickHandler(private val fragment: TracksFragment) : (Track) -> Unit {

    override fun invoke(item: Track) {
        fragment.viewModel.toggleVisibility(item)
    }
}
