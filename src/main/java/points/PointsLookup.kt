/*
 * Finds the row under a touch and wraps its holder and adapter in PointItemDetails for the
 * selection library.
 */
package points

import androidx.recyclerview.selection.ItemDetailsLookup

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class PointsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(event: MotionEvent): PointItemDetails? {
        // A touch on empty space finds no child, so null is returned.
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            // The cast assumes every child holder is a PointViewHolder.
            val holder = recyclerView.getChildViewHolder(view) as PointsAdapter.PointViewHolder
            return PointItemDetails(holder, holder.pointsAdapter)
        }
        return null
    }
}
