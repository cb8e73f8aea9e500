package callbacks

import app.map.overlay.OverlayManager

import com.google.android.gms.internal.measurement.X1_2

import coroutines.CoroutineContexts

import events.EventHub

import guard.SyncGuard

import lifecycle.ViewModelScopes

import map.MapObject

import results.ResultCallback
import results.ResultData

import ru.obtavia.app.ui.fragments.tracks.TrackFragment

import store.StoreTask

import tracks.DeleteSharingFileCoroutine

// Listener shared by several callback interfaces; `owner` is cast to the type each callback expects
class TrackFragmentCallbacks(
    val owner: Any?,
) : SyncGuard.Section, MapObject.Listener, EventHub.Callback, ResultCallback {

    /**
     * Only valid when owner is a StoreTask; any other owner throws ClassCastException.
     */
    override fun execute(): Any? = (owner as StoreTask).perform()

    override fun onResult(result: Any?) {
        val fragment = owner as TrackFragment
        // A result that is not ResultData throws here, before the view model is used.
        val captureResult = result as ResultData
        fragment.viewModel.also { vm ->
            X1_2.W(
                ViewModelScopes.scopeOf(vm),
                CoroutineContexts.background,
                null,
                DeleteSharingFileCoroutine(vm, null),
                2
            )
        }
    }

    override fun onEvent(mapObject: MapObject?) {
        val manager = owner as OverlayManager
        // A null map object throws NullPointerException instead of reaching the click handler.
        manager.onMarkerClick.invoke(mapObject!!)
    }
}
