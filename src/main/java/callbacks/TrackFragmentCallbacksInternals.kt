package callbacks

// Moved unchanged from TrackFragmentCallbacks.kt: the branches R8 merged in from other callback
// types (SyncGuard.Section, MapObject.Listener, EventHub.Callback). No app call site hands
// TrackFragmentCallbacks to them, and their types are not in the build.

import app.map.overlay.OverlayManager

import events.EventHub

import guard.SyncGuard

import map.MapObject

import store.StoreTask

class TrackFragmentCallbacksInternals(
    val owner: Any?,
) : SyncGuard.Section, MapObject.Listener, EventHub.Callback {

    /**
     * Only valid when owner is a StoreTask; any other owner throws ClassCastException.
     */
    override fun execute(): Any? = (owner as StoreTask).perform()

    override fun onEvent(mapObject: MapObject?) {
        val manager = owner as OverlayManager
        // A null map object throws NullPointerException instead of reaching the click handler.
        manager.onMarkerClick.invoke(mapObject!!)
    }
}
