/*
 * When a track is chosen, publishes its id as a fragment result under the track-bounds request
 * key, then navigates to the search destination.
 */
package ru.obtavia.app.ui.fragments.tracks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.map.model.Track
import ru.obtavia.app.R

/** Отдаёт идентификатор выбранного трека как результат запроса границ трека и уходит назад */
internal class TrackBoundsResultListener(private val fragment: Fragment) : (Track) -> Unit {

    override fun invoke(value: Track) {
        val args = bundleOf("track_bounds.track_id" to value.id)
        fragment.setFragmentResult("track_bounds.request_key", args)
        // The result is set before navigating; NavOptions pops search inclusively from the back
        // stack before opening it again.
        fragment.findNavController().navigate(R.id.search, null, navOptions(NavOptions))
    }
}
