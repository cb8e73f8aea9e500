/*
 * Renders FolderWithPointsCount items as folder cards through ListAdapter, which diffs submitted
 * lists by folder id. Each bind fills in the name and count and marks the card at
 * selectedPosition. It also gives the check box, card and menu button listener objects that hold
 * this adapter, so they can reach its callbacks and items from outside.
 */
package ru.obtavia.app.ui.fragments.points

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import app.news.ActionClickListener
import app.points2.FolderCheckedChangeListener
import app.points2.SelectionClickListener
import ru.obtavia.app.databinding.ItemFolderCardBinding

/**
 * The folder cards above the points list. A tap selects a folder as the filter (again: none), the
 * check box toggles its visibility, and the card's menu (app.news.ActionClickListener type 1) offers
 * delete, edit and GPX export (asked for by id).
 */
class FoldersAdapter(
    val onEditClick: (Folder?) -> Unit,
    val onExportRequested: (Long) -> Unit,
    val onFolderClick: (Folder) -> Unit,
    val onDeleteClick: (Folder) -> Unit,
    val onCheckedChange: (Folder) -> Unit,
) : ListAdapter<FolderWithPointsCount, FoldersAdapter.ViewHolder>(DIFF) {

    /** Adapter position of the highlighted (filtering) folder, -1 for none. */
    var selectedPosition = -1

    /**
     * Widened from protected to public so code outside the adapter can read an item by position.
     */
    public override fun getItem(position: Int): FolderWithPointsCount = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFolderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val folder = item.folder
        with(holder.binding) {
            tvFolderName.text = folder.title
            tvFolderCount.text = item.pointsCount.toString()
            // Only the row at selectedPosition is drawn checked. A new value shows only on rows
            // that get rebound.
            cardViewFolder.isChecked = position == selectedPosition
            // The listener is removed before isChecked is set. On a recycled holder the old
            // listener would otherwise fire for the previous folder.
            checkBoxVisible.setOnCheckedChangeListener(null)
            checkBoxVisible.isChecked = folder.visible
            checkBoxVisible.setOnCheckedChangeListener(FolderCheckedChangeListener(this@FoldersAdapter, folder))
            // The position is fixed at bind time, so a row the diff moves without rebinding keeps
            // the old one.
            root.setOnClickListener(SelectionClickListener(this@FoldersAdapter, position, item))
            btnMenu.setOnClickListener(ActionClickListener(1, this@FoldersAdapter, folder))
        }
    }

    inner class ViewHolder(val binding: ItemFolderCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val adapter: FoldersAdapter get() = this@FoldersAdapter
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FolderWithPointsCount>() {
            // Identity is the folder id, so an edited folder updates in place. Contents are
            // compared with equals on the whole item.
            override fun areItemsTheSame(oldItem: FolderWithPointsCount, newItem: FolderWithPointsCount) =
                oldItem.folder.id == newItem.folder.id

            override fun areContentsTheSame(oldItem: FolderWithPointsCount, newItem: FolderWithPointsCount) =
                oldItem == newItem
        }
    }
}
