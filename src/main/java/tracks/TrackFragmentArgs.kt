/*
 * Navigation arguments for the track screen, with argTrackId falling back to -1 when absent.
 */
package tracks

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackFragmentArgs(
    val argTrackId: Long = -1L,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackFragmentArgs {
            bundle.classLoader = TrackFragmentArgs::class.java.classLoader
            // The key is checked first because getLong alone returns 0 for a missing key.
            val __argTrackId = if (bundle.containsKey("argTrackId")) {
                bundle.getLong("argTrackId")
            } else {
                -1L
            }
            return TrackFragmentArgs(__argTrackId)
        }
    }
}
