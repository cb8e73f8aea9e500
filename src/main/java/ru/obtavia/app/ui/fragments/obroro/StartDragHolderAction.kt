package ru.obtavia.app.ui.fragments.obroro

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
        // ItemTouchHelper.startDrag checks that dragging is enabled and that the holder is a child
        // of its RecyclerView (a failed check only logs), then selects the holder for dragging.
        val touchHelper: ItemTouchHelper = fragment.touchHelper
        touchHelper.startDrag(holder)
    }
}
