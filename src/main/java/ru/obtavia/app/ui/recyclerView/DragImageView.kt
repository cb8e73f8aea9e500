/*
 * An image view that reports the start of a drag the moment a finger lands on it, by sending
 * ACTION_DOWN through performClick so the onStartDragItem callback runs before the usual touch
 * handling.
 */
package ru.obtavia.app.ui.recyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class DragImageView(
    context: Context,
    attributeSet: AttributeSet?
) : AppCompatImageView(context, attributeSet) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                performClick()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        onStartDragItem()
        return super.performClick()
    }

    /**
     * Defaults to a no-op, so touches only start a drag once a caller assigns this.
     */
    var onStartDragItem: () -> Unit = {}
}
