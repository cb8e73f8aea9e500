/*
 * Handles drag events over the folder list. While the drag moves, the folder card under the
 * pointer is marked selected and the card recorded in the fragment's anchorView is unmarked. On
 * exit, that recorded card is unmarked. On drop, the folder under the pointer is looked up and the
 * fragment's current selection is moved into it by a coroutine. anchorView is the state that links
 * one location event to the next.
 */
package app.points2

import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.model.FolderWithPointsCount
import ru.obtavia.app.ui.fragments.points.FoldersAdapter
import ru.obtavia.app.ui.fragments.points.PointsFragment

internal class PointsDragSelectListener(
    private val recyclerView: RecyclerView,
    private val fragment: PointsFragment,
) : View.OnDragListener {

    override fun onDrag(view: View, event: DragEvent): Boolean {
        when (event.action) {

             DragEvent.ACTION_DRAG_LOCATION -> {

                 // Highlights the folder under the drag position and clears the previous one
                 var targetView = recyclerView.findChildViewUnder(event.x, event.y)

                 if(targetView!=null) {
                     try {
                         // The old card is cleared only when the target changes. Staying over the
                         // same child just selects it again below.
                         if(targetView != fragment.anchorView) {
                             fragment.anchorView?.let {
                                 recyclerView
                                     .findContainingViewHolder(it).let { viewHolder ->
                                         viewHolder as FoldersAdapter.ViewHolder
                                         var binding = viewHolder.binding
                                         binding.cardViewFolder.isSelected = false
                                     }
                             }
                         }
                     } catch (e: Exception) {}

                     // This is recorded before highlighting so the next location event, and the
                     // exit branch, know which card to clear.
                     fragment.anchorView = targetView

                     recyclerView
                         .findContainingViewHolder(targetView).let { viewHolder ->
                             viewHolder as FoldersAdapter.ViewHolder
                             var binding = viewHolder.binding
                             binding.cardViewFolder.isSelected = true
                         }
                 }
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                try {
                    fragment.anchorView?.let {
                        recyclerView
                            .findContainingViewHolder(it).let { viewHolder ->
                                viewHolder as FoldersAdapter.ViewHolder
                                var binding = viewHolder.binding
                                binding.cardViewFolder.isSelected = false
                            }
                    }
                } catch (e: Exception) {}
            }

            DragEvent.ACTION_DROP -> {
                // Moves the selected points into the folder they were dropped on
                var targetView = recyclerView.findChildViewUnder(event.x, event.y)

                if(targetView!=null) {
                    // The card under the drop point gives its adapter position. That position
                    // indexes the adapter's folder item, which supplies the target folder id.
                    var viewHolder = recyclerView.findContainingViewHolder(targetView)
                    viewHolder = viewHolder as FoldersAdapter.ViewHolder
                    var position = viewHolder.absoluteAdapterPosition
                    var adapter = viewHolder.adapter
                    val folderItem: FolderWithPointsCount = adapter.getItem(position)
                    val folderId = folderItem.folder.id

                    val viewModel = fragment.viewModel
                    val selectedPoints = fragment.currentSelection()
                    // The move runs in a new main-thread scope that is not bound to the fragment's
                    // or the view model's lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        ChangeFolderIdCoroutine(selectedPoints, viewModel, folderId)
                    }
                }
            }
        }

        // True is returned for every action, including drag start, so this view keeps receiving
        // the rest of the drag's events.
        return true
    }
}
