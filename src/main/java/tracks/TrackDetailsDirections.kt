package tracks

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.obtavia.app.R

/**
 * From the track list to one track's screen; the id goes in the "argTrackId" argument that
 * TrackFragmentArgs reads.
 */
data class TrackDetailsDirections(val argTrackId: Long = -1L) : NavDirections {
    override val actionId: Int = R.id.action_search_to_trackFragment

    override val arguments: Bundle
        get() = Bundle().apply { putLong("argTrackId", argTrackId) }
}
