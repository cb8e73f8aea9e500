// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): long press on a selected item.
package androidx.recyclerview.selection

import android.view.MotionEvent

fun interface OnDragInitiatedListener {
    fun onDragInitiated(e: MotionEvent): Boolean
}
