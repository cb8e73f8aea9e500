/*
 * Shows points in a RecyclerView list, inflating each row by hand and binding its name, date,
 * folder, tinted icon and visibility state. DiffUtil reports a change in visibility alone as a
 * Boolean payload, which the payload-aware bind handles with a light rebind instead of a full one.
 * An optional SelectionTracker, keyed by point id, sets the row background colour. Row clicks,
 * menu taps and checkbox toggles go to the three callbacks given at construction.
 */
package points

import ru.obtavia.app.databinding.PointItemBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.map.model.PointWithFolderName
import app.map2.DrawableTintHelper
import app.points2.PointActionHandler
import app.points2.PointCopyHandler
import app.points2.PointSelectHandler
import app.gpx.ColorOption
import ru.obtavia.app.ui.fragments.points.IconOption
import ru.obtavia.domain.models.Point

import androidx.recyclerview.selection.SelectionTracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import java.text.SimpleDateFormat
import java.util.Locale

class PointsAdapter(
    onPointClick: PointSelectHandler,
    onPointLongClick: PointCopyHandler,
    onFolderCheck: PointActionHandler
) : ListAdapter<PointWithFolderName, PointsAdapter.PointViewHolder>(diffCallback) {

    /**
     * Null means no selection highlighting; updateSelection leaves the background alone until a
     * tracker is assigned.
     */
    var selectionTracker: SelectionTracker<Long>? = null
    /**
     * The handlers are stored as plain (Point) -> Unit functions, so FolderCheckListener can call
     * onFolderCheck from outside the adapter.
     */
    val onPointClick: (Point) -> Unit = onPointClick
    val onPointLongClick: (Point) -> Unit = onPointLongClick
    val onFolderCheck: (Point) -> Unit = onFolderCheck

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PointWithFolderName>() {
            // Rows are matched by point id, the same id PointsKeyProvider hands out as the
            // selection key.
            override fun areItemsTheSame(oldItem: PointWithFolderName, newItem: PointWithFolderName): Boolean {
                return oldItem.point.id == newItem.point.id
            }

            // Relies on the equals of PointWithFolderName; any difference leads to a rebind of the
            // row.
            override fun areContentsTheSame(oldItem: PointWithFolderName, newItem: PointWithFolderName): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: PointWithFolderName,
                newItem: PointWithFolderName
            ): Any? {
              // The payload is the new visibility, and only when visibility changed. For example,
              // true to false gives payload false and a light rebind. Any other content change
              // returns null, so the row is fully bound again.
              return if (oldItem.point.visible != newItem.point.visible) newItem.point.visible else null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
        // Each required child is looked up in turn, and the first one missing ends the chain and
        // falls through to the throw below.
        val view = LayoutInflater.from(parent.context).inflate(2131558545, parent, false)
        // Tracks the id of the view currently being looked up, for the error message below
        var missingId = 2131362003
        val menuButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362003)
        if (menuButton != null) {
            missingId = 2131362274
            val folderInfo = ViewBindings.findChildViewById<Group>(view, 2131362274)
            if (folderInfo != null) {
                missingId = 2131362355
                val colorMark = ViewBindings.findChildViewById<ImageView>(view, 2131362355)
                if (colorMark != null) {
                    missingId = 2131362368
                    val iconImage = ViewBindings.findChildViewById<ImageView>(view, 2131362368)
                    if (iconImage != null) {
                        // The inflated root must be a ConstraintLayout; it is passed twice to the
                        // binding constructor.
                        val rootLayout = view as ConstraintLayout
                        missingId = 2131362835
                        val stateIcon = ViewBindings.findChildViewById<View>(view, 2131362835)
                        if (stateIcon != null) {
                            missingId = 2131362950
                            val dateText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362950)
                            if (dateText != null) {
                                missingId = 2131362952
                                val folderNameText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362952)
                                if (folderNameText != null) {
                                    missingId = 2131362953
                                    val nameText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362953)
                                    if (nameText != null) {
                                        missingId = 2131363018
                                        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, 2131363018)
                                        if (checkBox != null) {
                                            val binding = PointItemBinding(
                                                rootLayout, menuButton, folderInfo, colorMark, iconImage,
                                                rootLayout, stateIcon, dateText, folderNameText, nameText, checkBox
                                            )
                                            return PointViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, and its
        // resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        val point = getItem(position)
        holder.binding.nameText.text = point.point.name
        // Built on each bind; the day has no padding, the month is abbreviated, and month names
        // are always Russian whatever the device locale.
        val inputFormat = SimpleDateFormat("d MMM yyyy", Locale("ru"))
        val formattedDate = inputFormat.format(point.point.creationDate)
        holder.binding.dateText.text = formattedDate

        val folderName = point.folderName
        // A blank or whitespace-only folder name hides the whole folder group.
        if (folderName.isNotBlank()) {
            holder.binding.folderInfo.visibility = View.VISIBLE
            holder.binding.folderNameText.text = folderName
        } else {
            holder.binding.folderInfo.visibility = View.GONE
        }

        val iconResId = IconOption.iconResId(point.point.icon)
        // The tint helper takes a colour resource, not an ARGB value.
        val colorRes = ColorOption.create(point.point.colorName).colorRes
        val tintedDrawable =
            DrawableTintHelper.getTintedDrawable(holder.binding.root.context, iconResId, colorRes)
        holder.binding.iconImage.setImageDrawable(tintedDrawable)
        // Resets the background to the default colour first, so a recycled row that was selected
        // does not keep its highlight when no tracker is set; bind then applies the selection
        // colour if needed.
        holder.binding.background.setBackgroundColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                2131100571
            )
        )
        // Applies alpha, checkbox state and selection, the same steps used for a visibility-only
        // payload.
        holder.bind(point)
        // Both listeners capture the point from this bind, so they are replaced on every full
        // bind.
        holder.binding.root.setOnClickListener { onPointClick.invoke(point.point) }
        // A tap on the menu button goes to onPointLongClick.
        holder.binding.menuButton.setOnClickListener { onPointLongClick.invoke(point.point) }
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, the default implementation forwards to the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else if (payloads.any { it is Boolean })
            holder.bind(getItem(position))
        else
            holder.updateSelection(getItem(position))
    }

    /**
     * Inner, so it can read selectionTracker and hand its adapter to FolderCheckListener and
     * PointsLookup.
     */
    inner class PointViewHolder(val binding: PointItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // The adapter that created this holder
        val pointsAdapter: PointsAdapter
            get() = this@PointsAdapter

        fun bind(point: PointWithFolderName) {
            // Hidden points are drawn at half opacity across all six row views.
            val alpha = if (point.point.visible) 1.0f else 0.5f
            binding.nameText.alpha = alpha
            binding.dateText.alpha = alpha
            binding.iconImage.alpha = alpha
            binding.folderNameText.alpha = alpha
            binding.colorMark.alpha = alpha
            binding.stateIcon.alpha = alpha

            // The listener is detached before isChecked is set, so setting it in code does not
            // fire onFolderCheck; without this, rebinding a recycled row would report a toggle the
            // user never made.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = point.point.visible
            // A fresh listener is tied to this row's current point, so toggles never reach a point
            // the holder showed before.
            binding.checkBox.setOnCheckedChangeListener(FolderCheckListener(this@PointsAdapter, point))
            updateSelection(point)
        }

        fun updateSelection(point: PointWithFolderName) {
            binding.run {
                // With no tracker the background is left as it was.
                selectionTracker?.let {
                    // Selected rows get 2131099832; others get 2131100571, the same colour full
                    // binds reset to.
                    val colorId = if (it.isSelected(point.point.id))
                    2131099832 else 2131100571
                    background.setBackgroundColor(ContextCompat.getColor(root.context, colorId))
                }
            }
        }
    }

}
