package tracks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * The track's mini map's touch listener: it takes no touch itself, so the map handles each one
 * (with multi-touch off, there is no rotation or pinch).
 */
class DefaultOnRotateGestureListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false
}
