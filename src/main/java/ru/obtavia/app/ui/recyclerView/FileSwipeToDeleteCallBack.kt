package ru.obtavia.app.ui.recyclerView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.map.model.LocalScheme
import app.obroro.ClearSchemesAction
import app.obroro.SchemeListAdapter
import java.util.Collections

/**
 * ItemTouchHelper callback of my schemes: rows are dragged up and down by their handle (the drag
 * starts from DragImageView, not from a long press). Each step moves the row and shifts the sort of
 * the two swapped schemes by one in the adapter's schemes; when the row is dropped, the moved schemes
 * are handed to onSchemesMoved, which stores them and then clears the adapter's list of moved schemes.
 */
class FileSwipeToDeleteCallBack : ItemTouchHelper.Callback() {

    /** The rows in their dragged order, from the first move until the drop. */
    private var order: MutableList<LocalScheme>? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as? SchemeListAdapter ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        val rows = order ?: adapter.currentList.toMutableList().also { order = it }
        // Moving down raises the dragged scheme's sort and lowers the other one's, and the reverse.
        adapter.updateSchemes(mapOf(rows[from] to (to > from), rows[to] to (to < from)))
        Collections.swap(rows, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val adapter = recyclerView.adapter as? SchemeListAdapter ?: return
        val dragged = order
        if (dragged != null) {
            order = null
            // The rows were moved on screen only: the adapter takes their order at once (null first, so
            // no diff moves them again), and the stored order then comes back as sort changes alone.
            adapter.submitList(null)
            adapter.submitList(dragged)
            adapter.onSchemesMoved(adapter.schemes.toList(), ClearSchemesAction(adapter))
        }
    }
}
