package image.request

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewTargetRequestManager(private val view: View) : View.OnAttachStateChangeListener {

    var target: ViewTargetRequest? = null
    var job: Job? = null
    var attachment: Attachment? = null
    var isRestarted = false

    /** Cancel any pending work and detach the current request. */
    @Synchronized
    fun dispose() {
        // A second dispose cancels the earlier pending cleanup. target clears at once, but
        // attachment clears later on the main thread.
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            // Clear the attachment information.
            attachment?.apply {
                job.cancel()
                (target as? LifecycleObserver)?.let(lifecycle::removeObserver)
                lifecycle.removeObserver(this)
            }
            attachment = null
        }
        target = null
    }

    /** Attach a new request, re-using the current one if the view was just restarted on the main thread. */
    @Synchronized
    fun track(deferred: Deferred<ImageResult>): ViewTargetRequest {
        // Re-use the current request delegate if possible.
        target?.let {
            // Reuse happens only on the main thread right after a restart; the flag is reset, so
            // the next track builds a new request.
            if (Looper.myLooper() == Looper.getMainLooper() && isRestarted) {
                isRestarted = false
                it.job = deferred
                return it
            }
        }

        // Cancel any pending dispose.
        job?.cancel()
        job = null

        val target = ViewTargetRequest(view, deferred)
        this.target = target
        return target
    }

    override fun onViewAttachedToWindow(v: View) {
        val attachment = attachment ?: return
        // Set before restart so a following track on the main thread reuses the current target.
        isRestarted = true
        attachment.loader.restart(attachment.request)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // The attachment is kept, so reattaching to the window can restart its request.
        attachment?.apply {
            job.cancel()
            (target as? LifecycleObserver)?.let(lifecycle::removeObserver)
            lifecycle.removeObserver(this)
        }
    }
}
