package ru.obtavia.app.ui.fragments.tracks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * The GPX file picked for import; nothing happens when the picker is closed without a file.
 */
internal class PermissionResultCallback(private val fragment: TracksFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        result?.let { fragment.viewModel.importTracks(it) }
    }
}
