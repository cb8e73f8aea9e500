/*
 * Wraps navigating up as a no-argument function, so it can be passed as a click callback.
 */
package tracks

import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ui.navigateUp

/**
 * Runs [navigateUp] for the fragment.
 */
internal class TrackDetailsAction(private val fragment: TrackFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.navigateUp()
    }
}
