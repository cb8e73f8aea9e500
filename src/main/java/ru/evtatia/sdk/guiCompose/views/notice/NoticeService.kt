/*
 * Shows one notice at a time through a SnackbarHostState and publishes the notice type as Compose
 * state so NoticeHost can style it.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NoticeService(
    private val hostState: SnackbarHostState,
    private val scope: CoroutineScope
) {
    val type = mutableStateOf(NoticeType.NORMAL)

    private var job: Job? = null

    fun showNotice(
        type: NoticeType,
        message: String,
        actionLabel: String?,
        onActionPerformed: (() -> Unit)?
    ) {
        // Cancelling the earlier job ends its suspended showSnackbar, so the old notice is removed
        // rather than queued ahead of the new one, and its action callback never runs.
        job?.cancel()
        this.type.value = type
        job = scope.launch {
            // With an action, the notice stays until it is tapped or dismissed; without one, it
            // uses the long timed duration.
            val result = hostState.showSnackbar(
                message,
                actionLabel,
                duration = if (actionLabel.isNullOrEmpty()) SnackbarDuration.Long else SnackbarDuration.Indefinite
            )
            if (result == SnackbarResult.ActionPerformed) {
                onActionPerformed?.invoke()
            }
        }
    }
}
