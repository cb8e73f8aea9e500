/*
 * Renders folders as a RecyclerView list of title-and-icon rows, calling clickListener with the
 * row's folder on tap. ListAdapter diffs each submitted list with DIFF_CALLBACK: rows match by
 * folder id and are rebound only when the whole FolderWithPointsCount compares unequal.
 */
package app.point

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import ru.obtavia.app.R
import ru.obtavia.app.databinding.ItemFolderBinding
import ru.obtavia.app.ui.fragments.points.IconOption

class PointListAdapter(val clickListener: (Folder) -> Unit)
    : ListAdapter<FolderWithPointsCount, PointListAdapter.PointViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return PointViewHolder(ItemFolderBinding.bind(inflater.inflate(R.layout.item_folder, parent, false)))
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        val item = getItem(position)

        // Only the title and icon are bound; the points count carried by FolderWithPointsCount is
        // not shown here.
        holder.binding.title.text = item.folder.title
        val root = holder.binding.root
        val context = root.context
        holder.binding.icon.run {
            val icon = ContextCompat.getDrawable(context, IconOption.iconResId(item.folder.icon))
            setImageDrawable(icon)
        }

        // The listener is replaced on every bind, so a recycled row reports its current folder.
        root.setOnClickListener {
            clickListener(item.folder)
        }
    }

    inner class PointViewHolder(val binding: ItemFolderBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FolderWithPointsCount>() {
            override fun areItemsTheSame(
                oldItem: FolderWithPointsCount,
                newItem: FolderWithPointsCount
            ): Boolean {
                // The same folder id means the same row, so a changed or moved folder updates in
                // place rather than being removed and reinserted.
                return oldItem.folder.id == newItem.folder.id
            }

            override fun areContentsTheSame(
                oldItem: FolderWithPointsCount,
                newItem: FolderWithPointsCount
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

}
