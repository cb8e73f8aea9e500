package app.points2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.points.PointsFragment

/** The GPX file picked for import: its points go into the folder the list filters by. */
class PermissionResultHandler(private val fragment: PointsFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        // A cancelled picker gives null and imports nothing.
        val uri = result ?: return
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { ReadPointsFromFileCoroutine(viewModel, uri)() }
    }
}

/** The GPX file created for export: the chosen or filtered folder's points, or all points, are written to it. */
class FilePickResultHandler(private val fragment: PointsFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val uri = result ?: return
        val viewModel = fragment.viewModel
        // A folder's own export (its card menu) wins over the folder filter; it is used once.
        val folderId = fragment.exportFolderId ?: viewModel.state.value.folder?.id
        fragment.exportFolderId = null
        viewModel.viewModelScope.launch { WritePointsToFileCoroutine(folderId, viewModel, uri)() }
    }
}
