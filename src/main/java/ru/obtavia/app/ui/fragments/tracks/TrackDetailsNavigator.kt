/*
 * Opens the details screen of a clicked track by passing its id to navigateSafe on the fragment's
 * navigation controller.
 */
package ru.obtavia.app.ui.fragments.tracks

import androidx.navigation.fragment.findNavController
import app.map.model.Track
import tracks.TrackDetailsDirections
import app.navigation.navigateSafe

/**
 * Переход пользователя к экрану выбранного трека
 */
internal class TrackDetailsNavigator(private val fragment: TracksFragment) : (Track) -> Unit {

    override fun invoke(item: Track) {
        fragment.findNavController().navigateSafe(TrackDetailsDirections(item.id))
    }
}
