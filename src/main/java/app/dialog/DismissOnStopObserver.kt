/*
 * Lifecycle observer that dismisses its confirm dialog on every ON_STOP event and ignores all
 * other events.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DismissOnStopObserver(private val dialog: ConfirmDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            dialog.dismiss()
        }
    }
}
