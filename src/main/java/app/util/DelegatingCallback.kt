/*
 * Implements five unrelated interfaces in one class, with each method casting delegate or value to
 * the type that path needs. The object passed as delegate must therefore match whichever interface
 * is invoked, or the cast throws. The methods cover encoding a session event to bytes, forwarding
 * a Task outcome, clamping a transfer-function value and running a topic sync.
 */
package app.util

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import eventlog.EventMapper
import ranges.TextRanges
import sessions.SessionEventData
import sessions.SessionEvents
import taskutil.CompletionSource
import taskutil.SuccessListener
import taskutil.TaskContinuation
import text.KnownCharsets
import topics.TopicSync
import transport.PayloadTransformer

class DelegatingCallback constructor(@JvmField val delegate: Any) :
    Callback,
    PayloadTransformer,
    TaskContinuation,
    SuccessListener,
    EventMapper {

    override fun apply(value: Any?): Any? {
        val event = value as SessionEventData
        // The encoded text is logged and then converted to bytes with KnownCharsets.DEFAULT.
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + encoded)
        val bytes = encoded.toByteArray(KnownCharsets.DEFAULT)
        return bytes
    }

    override fun then(task: Task<*>): Any? {
        val source = this.delegate as CompletionSource
        // A canceled Task is unsuccessful with a null exception, so it leaves source unsettled.
        if (task.isSuccessful) {
            source.complete(task.result)
        } else if (task.exception != null) {
            source.fail(task.exception)
        }
        return null
    }

    override fun evaluate(value: Double): Double {
        val rgb = this.delegate as RgbColorSpace
        // If the raw value is 1.2 and the range is [0, 1], the method returns 1.0.
        return TextRanges.clampDouble(rgb.rawOetf.evaluate(value), rgb.rangeMin, rgb.rangeMax)
    }

    override fun onSuccess(value: Any?) {
        val messaging = this.delegate as FirebaseMessaging
        val sync = value as TopicSync
        // The sync runs only when messaging.g.b() returns true.
        if (messaging.g.b()) {
            sync.syncIfNeeded()
        }
    }
}
