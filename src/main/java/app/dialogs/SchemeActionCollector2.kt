/*
 * Drives the scheme action sheet from the download state flow. collect suspends while the flow
 * runs and hands each emission to DownloadStateCollector. For the dialog's own scheme, that
 * collector toggles buttons and the progress indicator, dismisses the dialog or redraws it.
 */
package app.dialogs

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import app.map.model.DownloadingState
import app.map.model.TaskState

class SchemeActionCollector2(
    private val dialog: SchemeActionBottomSheetDialog
) {

    suspend fun collect() {
        dialog.downloadingStateFlow
            .collect(DownloadStateCollector(dialog))
    }


    class DownloadStateCollector(
        private val dialog: SchemeActionBottomSheetDialog
    ) : FlowCollector<DownloadingState> {

        override suspend fun emit(value: DownloadingState) {
            // The dialog's current scheme is read again for each emission, so switching schemes
            // changes which states are accepted.
            val id = dialog.schemeFlow.first()?.id ?: ""
            val scheme = value.scheme
            // States with no scheme, or for a different scheme, change nothing, not even
            // firstOpen.
            if (scheme == null || scheme.id != id) return

            val binding = dialog.binding
            val state = value.progress

            when (state) {
                is TaskState.Loading -> {
                    binding.buyButton.visibility = View.INVISIBLE
                    binding.downloadButton.visibility = View.INVISIBLE
                    binding.progressIndicator.run {
                        // Switches to determinate mode so the bar shows state.percent instead of
                        // an indeterminate animation.
                        isIndeterminate = false
                        progress = state.percent
                    }
                    binding.indicatorGroup.visibility = View.VISIBLE
                    dialog.firstOpen = false
                    return
                }

                // Hides the same buttons as Loading, but leaves the indicator's mode and progress
                // as they were.
                TaskState.Started -> {
                    binding.buyButton.visibility = View.INVISIBLE
                    binding.downloadButton.visibility = View.INVISIBLE
                    binding.indicatorGroup.visibility = View.VISIBLE

                    dialog.firstOpen = false
                    return
                }

                is TaskState.Completed -> {
                    // Every branch sets firstOpen to false. Completed dismisses only when the
                    // flag is already false. If it is still true, Completed just clears it and the
                    // dialog stays open.
                    if (!dialog.firstOpen) {
                        dialog.dismiss()
                        return
                    }

                    dialog.firstOpen = false
                    return
                }

                else -> {
                    // Any other state redraws the sheet from the current scheme through
                    // renderState; nothing is drawn if that scheme is null.
                    dialog.schemeFlow.first()?.let { dialog.renderState(it) }

                    dialog.firstOpen = false
                    return
                }
            }
        }
    }
}
