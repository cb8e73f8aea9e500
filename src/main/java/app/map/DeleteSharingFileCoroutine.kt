/*
 * Deletes the shared file only while the current map event is a share dialog that holds a
 * successful download. In any other case it does nothing.
 */
package app.map

import androidx.lifecycle.viewModelScope
import app.map.model.DownloadResult
import kotlinx.coroutines.launch

fun MapViewModel.deleteSharingFile() {
    viewModelScope.launch {
        val dialogAction = mapEvents.value

        // Both checks smart-cast dialogAction, which lets ioResult.path be read below.
        if (dialogAction is MapDialogAction.ShowShareDialog &&
            dialogAction.ioResult is DownloadResult.Success
        ) {
            fileRepository.deleteSharingFileAt(dialogAction.ioResult.path)
        }
    }
}
