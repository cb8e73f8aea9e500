package app.map

// Moved unchanged from MapActionCallback.kt (class renamed MapActionCallbackInternals so the two never
// clash): the Firebase task-cache and transport-uploader branches (e, execute) are library internals
// that no app call site uses; it waits in left-out.txt. The app branches stay in MapActionCallback.kt.

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment
import ru.obtavia.app.ui.fragments.points.PointIcons
import ru.obtavia.app.ui.view.IconPickerView

/**
 * One class serves four callbacks. seedRef and keyRef are cast differently in each method, so an
 * instance only works for the callback its arguments were built for; otherwise the cast throws
 * ClassCastException.
 */
internal class MapActionCallbackInternals(val seedRef: kotlin.Any, val keyRef: kotlin.Any) : GoogleMap.b, ChipGroup.OnCheckedStateChangeListener, g3.b.a_2, SynchronizationGuard.CriticalSection<Any?> {

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val selectListener = seedRef as Function1<Any?, Unit>
        val seedName = keyRef as IconPickerView
        val index = seedName.checkedChipId
        selectListener(PointIcons.icons[index])
    }

    override fun b() {
        val viewModel = seedRef as GoogleMapFragment
        val action = keyRef as Function0<Unit>?
        viewModel.refreshMap()

        action?.invoke()
    }

    override fun e(task: Task<*>): Any? {
        val cache = seedRef as r5.A_2
        val key = keyRef as String
        // The key is removed while holding the lock on cache, and the task passed in is returned
        // unchanged.
        val cachedTask = synchronized(cache) {
            cache.b.remove(key)
            task
        }

        return cachedTask
    }

    override fun execute(): Any? {
        val fragment = seedRef as Uploader
        val params = keyRef as Map<String, Int>

        // Each entry records its count as dropped with reason INVALID_PAYLOD. An empty map records
        // nothing.
        params.entries.forEach {
            fragment.clientHealthMetricsStore.recordLogEventDropped(it.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, it.key)
        }
        return null
    }
}
