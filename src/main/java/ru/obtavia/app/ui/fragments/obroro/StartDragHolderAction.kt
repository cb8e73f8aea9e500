package ru.obtavia.app.ui.fragments.obroro

import android.util.Log
import android.view.VelocityTracker
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Starts dragging a holder on the fragment's ItemTouchHelper, checking the same preconditions as
 * ItemTouchHelper.startDrag before selecting it.
 */
class StartDragHolderAction(
    val fragment: ObroRoFragment,
) : (RecyclerView.ViewHolder) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder) {
        val touchHelper: ItemTouchHelper = fragment.touchHelper.value
        val callback = touchHelper.mCallback
        val recyclerView: View = touchHelper.mRecyclerView
        val movementFlags = callback.d()
        // 0xff0000 masks the drag directions
        if ((ItemTouchHelper.Callback.convertToAbsoluteDirection(movementFlags, recyclerView.layoutDirection) and 0xff0000) == 0) {
            // A failed check only logs; no drag starts and nothing is thrown.
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled")
        } else if (holder.itemView.parent !== touchHelper.mRecyclerView) {
            Log.e(
                "ItemTouchHelper",
                "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper."
            )
        } else {
            // Recycles any tracker left from an earlier gesture and zeroes the offsets, so the new
            // drag starts from rest.
            touchHelper.mVelocityTracker?.recycle()
            touchHelper.mVelocityTracker = VelocityTracker.obtain()
            touchHelper.mDy = 0.0f
            touchHelper.mDx = 0.0f
            // 2 is the drag action state
            touchHelper.select(holder, 2)
        }
    }
}
