package app.util

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.map.RouteFragment
import app.map.deleteSharingFile

/**
 * Each method casts delegate to the type that method needs. The library branches of this merged
 * class are in DelegatingActionInternals.kt.
 */
class DelegatingAction constructor(@JvmField val delegate: Any) :
    ActivityResultCallback<ActivityResult> {

    // The share chooser has returned: the exported file is no longer needed.
    override fun onActivityResult(result: ActivityResult) {
        val screen = this.delegate as RouteFragment
        val viewModel = screen.mapViewModel
        viewModel.deleteSharingFile()
    }
}
