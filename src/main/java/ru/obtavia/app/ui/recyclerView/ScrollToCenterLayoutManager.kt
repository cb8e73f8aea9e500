/*
 * A linear layout manager whose smooth scrolls end with the target item centred in the list.
 * smoothScrollToPosition builds a CenterSmoothScroller for the position, and that scroller
 * replaces the usual edge alignment with centre alignment.
 */
package ru.obtavia.app.ui.recyclerView

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollToCenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)

        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // snapPreference is ignored, so items are always centred. For a view from 100 to 300
            // (centre 200) in a box from 0 to 1000 (centre 500), the result is 300, the distance
            // that puts both centres at 500.
            val childCenter = viewStart + (viewEnd - viewStart) / 2
            val containerCenter = boxStart + (boxEnd - boxStart) / 2
            return containerCenter - childCenter
        }
    }
}
