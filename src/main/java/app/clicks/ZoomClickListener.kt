package app.clicks

import android.view.View

/** The zoom buttons: one level in or out about the current centre. */
class ZoomClickListener(private val delegate: MapDelegate, private val zoomIn: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager = delegate.mapManager
        val zoom = manager.getCurrentNumber().toDouble() + if (zoomIn) 1.0 else -1.0
        manager.moveCamera(manager.getCurrentRange(), zoom = zoom, animated = true)
        delegate.toggleMapButtonsVisibility(delegate.binding)
    }
}
