/*
 * Runs the given callback on every touch.
 */
package app.map

import android.view.MotionEvent
import android.view.View

class TouchInvokeListener(private val action: () -> Unit) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        action()
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
