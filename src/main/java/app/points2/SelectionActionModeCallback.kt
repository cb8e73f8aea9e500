/*
 * Observes selection changes and keeps a contextual action mode in step with them. The first
 * change starts the mode on the points list with a custom bar, and each later change updates the
 * selected count. An empty selection finishes the mode.
 */
package app.points2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.selection.SelectionTracker
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal class SelectionActionModeCallback(
    private val fragment: PointsFragment,
) : SelectionTracker.SelectionObserver<Long>() {

    @SuppressLint("InflateParams")
    override fun onSelectionChanged() {
        if (fragment.actionMode == null) {
            val mode = fragment.binding.recyclerView.startActionMode(fragment.actionModeCallback)
            fragment.actionMode = mode
            mode?.customView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.action_bar, null)
        }

        // A missing tracker or selection counts as zero, which finishes the action mode.
        val selectionSize = fragment.selectionTracker?.selection?.size() ?: 0

        if (selectionSize > 0) {
            var textView = fragment.actionMode?.customView?.findViewById<TextView>(R.id.textViewCount)
            textView?.text = fragment.getString(R.string.selected_points, selectionSize)
        } else {
            fragment.actionMode?.finish()
        }
    }
}
