/*
 * Wraps one delegate object behind four callback interfaces. Each override casts delegate to the
 * one type that method needs, so an instance serves only the method matching what it was built
 * with, and any other call fails with ClassCastException.
 */
package app.util

// Moved unchanged from DelegatingAction.kt: the branches below are Firebase event-store/uploader and
// Compose colour-space internals that no app call site uses (it waits in left-out.txt). The map's
// activity-result branch stays in DelegatingAction.kt.

import activityresult.ResultCallback
import android.database.Cursor
import com.google.android.gms.internal.measurement.X1_2
import concurrency.DispatcherSet
import eventstore.EventStore
import guard.SyncGuard
import ranges.TextRanges
import scopes.ScopeProvider
import screens.RefreshJob
import screens.RefreshingScreen
import upload.UploadRunner
import java.util.HashSet

class DelegatingActionInternals constructor(@JvmField val delegate: Any) :
    Callback,
    SyncGuard.GuardedWork,
    EventStore.CursorFunction,
    ResultCallback {

    override fun onResult(value: Any?) {
        val screen = this.delegate as RefreshingScreen
        val viewModel = screen.getViewModel()
        X1_2.W(ScopeProvider.scopeOf(viewModel), DispatcherSet.BACKGROUND, null, RefreshJob(null, viewModel), 2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        val metadata = this.delegate as MutableMap<Long, MutableSet<EventStore.KeyValue>>
        val cursor = value as Cursor
        // Rows are grouped by the long in column 0, and each row adds one pair from columns 1 and
        // 2. For example, rows (7, a, b) and (7, c, d) give one set under key 7 holding both
        // pairs. The cursor is read forward from its current position and is not closed here.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = metadata[id]
            if (set == null) {
                set = HashSet()
                metadata[id] = set
            }
            set.add(EventStore.KeyValue(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun execute(): Any? {
        (this.delegate as UploadRunner).metricsStore.reset()
        return null
    }

    override fun evaluate(value: Double): Double {
        val rgb = this.delegate as RgbColorSpace
        val clamped = TextRanges.clampDouble(value, rgb.rangeMin, rgb.rangeMax)
        return rgb.rawEotf.evaluate(clamped)
    }
}
