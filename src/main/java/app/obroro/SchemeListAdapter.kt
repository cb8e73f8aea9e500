/*
 * Shows LocalScheme rows through a ListAdapter whose DiffUtil callback decides whether a changed
 * row gets a full rebind or a single-value payload. The two-argument onBindViewHolder resets every
 * view and listener from the item. The payload overload sends a LocalScheme, TaskState or Float to
 * the matching holder method. Each SchemeViewHolder keeps the last download state it was given:
 * bindDownloadState stores it before calling updateVisibility, which reads it, so a store row's
 * buttons, parameters and download bar follow that state. The schemes list is separate from the
 * displayed list and only updateSchemes changes it.
 */
package app.obroro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.SchemeItemBinding
import listeners.FolderClickListener
import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.map.model.TaskState
import app.map.model.UserScheme
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.obroro.ApplySchemeAction
import ru.obtavia.app.ui.fragments.obroro.OpenSchemeBoundsAction
import ru.obtavia.app.ui.fragments.obroro.RemoveSchemeAction
import ru.obtavia.app.ui.fragments.obroro.SetSchemeEnabledAction
import ru.obtavia.app.ui.fragments.obroro.SetSchemeValueAction
import ru.obtavia.app.ui.fragments.obroro.ShowSchemeDialogAction
import ru.obtavia.app.ui.fragments.obroro.StartDragHolderAction
import ru.obtavia.app.ui.fragments.obroro.UpdateSchemesOrderAction
import ru.obtavia.app.ui.recyclerView.DragImageView
import ui.hide
import ui.show

class SchemeListAdapter(
    val onDeleteClick: ShowSchemeDialogAction,
    val onSchemeToggle: SetSchemeEnabledAction,
    val onOpenSchemeClick: OpenSchemeBoundsAction,
    val onStartDragItem: StartDragHolderAction,
    val onSchemeProgress: SetSchemeValueAction,
    val onSchemesMoved: UpdateSchemesOrderAction,
    val onSchemeEdit: ApplySchemeAction,
    val onSchemeSelected: RemoveSchemeAction
) : ListAdapter<LocalScheme, SchemeListAdapter.SchemeViewHolder>(DIFF_CALLBACK) {

    /**
     * Binding reads getItem and currentList, not this list; in this code only updateSchemes writes
     * it.
     */
    val schemes = arrayListOf<LocalScheme>()

    /**
     * Each entry is matched here by id. A match is replaced by a copy of the element already
     * stored, not of the map key, with sort moved one step; a miss appends a copy of the key.
     * Example: stored sort 3 becomes 4 with true and 2 with false. Keys sharing one id shift the
     * same element again. Nothing is resubmitted to the displayed list.
     */
    fun updateSchemes(schemes: Map<LocalScheme, Boolean>) {
        schemes.forEach {
            val scheme = it.key
            val isEnabled = it.value
            this.schemes.find { it.id == scheme.id }?.let {
                this.schemes[this.schemes.indexOf(it)] = it.withCountChanged(isEnabled)
            } ?: this.schemes.add(scheme.withCountChanged(isEnabled))
        }

    }

    /**
     * Full bind: the holder may carry views and listeners from another row, so each one is reset
     * from this item.
     */
    override fun onBindViewHolder(holder: SchemeViewHolder, position: Int) {
        val item = getItem(position)
        val onSchemeDelete = onDeleteClick
        val onOpenClickClick = onOpenSchemeClick
        val onDragItem = onStartDragItem

        holder.binding.apply {
            titleText.text = item.title

            holder.bindScheme(item)

            holder.showProgress(item.transparency)

            // A new listener is built each bind so it holds this row's item; it is attached after
            // showProgress, so it is not told about the value just set.
            val seekBarListener = SeekBarListener(this, root.context, this@SchemeListAdapter, item)
            seekBar.setOnSeekBarChangeListener(seekBarListener)

            // Update controls start hidden; for a StoreScheme, bindDownloadState below shows them
            // only for NeedUpdate, and other rows keep them hidden.
            updateIndicator.isGone = true
            updateButton.isGone = true

            val isEnabled = item.selected
            // The checked listener from the previous bind is removed first, so unchecking here
            // does not fire it during binding.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = isEnabled

            // The click listener flips item.selected. The checked listener below reacts only to
            // unchecking.
            checkBox.setOnClickListener(
                SchemeToggleListener(
                    item = item,
                    holder = holder,
                    binding = this
                )
            )

            checkBox.setOnCheckedChangeListener(
                SchemeCheckedListener(
                    adapter = this@SchemeListAdapter,
                    holder = holder
                )
            )

            // The Coil request's Disposable is kept on the holder so a later non-store bind of
            // this holder can cancel it.
            if (item is StoreScheme) {
                waterText.text = item.water
                val request = ImageRequest.Builder(mapImageView.context)
                    .data(item.image)
                    .target(mapImageView)
                    .build()
                holder.imageRequest = mapImageView.context.imageLoader.enqueue(request)
                // This also runs updateVisibility on the row read from currentList at the holder's
                // adapter position.
                holder.bindDownloadState(item.downloadingProgress)
            } else {
                // Cancels a load left from an earlier store bind, so a late image cannot replace
                // the placeholder set below.
                holder.imageRequest?.dispose()
                waterText.text = root.context.getString(R.string.loading_last_version)
                mapImageView.setImageResource(R.drawable.map_placeholder)

                // Non-store rows never pass through bindDownloadState, and updateVisibility does
                // not read the stored download state for them.
                holder.updateVisibility(item)
            }


            root.setOnClickListener(
                SchemeOpenListener(
                    scheme = item,
                    onOpenSchemeClick = onOpenClickClick,
                    adapter = this@SchemeListAdapter
                )
            )
            // Setting the click listener makes the root clickable, so Loading and Started rows
            // are blocked again here.
            if (item is StoreScheme) {
                val progress = item.downloadingProgress
                // Example: Loading or Started gives false, and Completed or NeedUpdate gives true;
                // non-store rows stay clickable.
                root.isClickable = !(progress is TaskState.Loading || progress == TaskState.Started)
            }

            dragImage.onStartDragItem = ItemClickAction(onDragItem, holder)

            // Each button listener is rebuilt with the current item, so a recycled row never acts
            // on the scheme it showed before.
            deleteButton.setOnClickListener(
                ObroRoClickListener(0, onSchemeDelete, item)
            )
            updateButton.setOnClickListener(
                FolderClickListener(1, this@SchemeListAdapter, item)
            )
            openButton.setOnClickListener(
                PointClickListener(0, this@SchemeListAdapter, item)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scheme_item, parent, false)

        // Every listed view is required; the first missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // barrier, downloadingLayout and statusText are only checked for presence; the binding
        // takes no reference to them.
        requireView<Barrier>(R.id.barrier)
        val openButton = requireView<MaterialButton>(R.id.openButton)
        val buttons = requireView<LinearLayout>(R.id.buttons)
        val deleteButton = requireView<MaterialButton>(R.id.deleteButton)
        val progressIndicator = requireView<LinearProgressIndicator>(R.id.progressIndicator)
        requireView<FrameLayout>(R.id.downloadingLayout)
        val downloadingGroup = requireView<Group>(R.id.downloadingGroup)
        val dragImage = requireView<DragImageView>(R.id.dragImage)
        val checkBox = requireView<CheckBox>(R.id.checkBox)
        val updateIndicator = requireView<ImageView>(R.id.updateIndicator)
        val mapImageView = requireView<ShapeableImageView>(R.id.mapImageView)
        val eyeLayout = requireView<FrameLayout>(R.id.eyeLayout)
        val schemeParams = requireView<Group>(R.id.schemeParams)
        val titleText = requireView<MaterialTextView>(R.id.titleText)
        val seekBar = requireView<SeekBar>(R.id.seekBar)
        requireView<MaterialTextView>(R.id.statusText)
        val progressText = requireView<MaterialTextView>(R.id.progress)
        val updateButton = requireView<MaterialButton>(R.id.updateButton)
        val visibilityToggle = requireView<CheckBox>(R.id.visibilityToggle)
        val waterText = requireView<MaterialTextView>(R.id.waterText)

        // The arguments are positional, so their order must match the SchemeItemBinding
        // constructor, and the cast needs the layout's top view to be a ConstraintLayout.
        return SchemeViewHolder(
            binding = SchemeItemBinding(
                view as ConstraintLayout,
                openButton,
                buttons,
                deleteButton,
                progressIndicator,
                downloadingGroup,
                dragImage,
                checkBox,
                updateIndicator,
                mapImageView,
                eyeLayout,
                schemeParams,
                titleText,
                seekBar,
                progressText,
                updateButton,
                visibilityToggle,
                waterText
            )
        )
    }

    /**
     * With no payload, super runs the full two-argument bind. Otherwise every payload is applied
     * in order.
     */
    override fun onBindViewHolder(
        holder: SchemeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // When getChangePayload returns null, no payload is added, so that case lands here and
        // gets the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payload types mirror getChangePayload: a LocalScheme when isDisplay changed, a Float
            // transparency, an Int sort (matched and ignored), or a TaskState. Several pending
            // changes for one position can arrive together.
            payloads.forEach { payload ->
                when (payload) {
                    is LocalScheme -> {
                        // Only the visibility toggle is rebound from this payload; title, image,
                        // checkbox and download views keep their earlier bind.
                        holder.bindScheme(payload)
                    }

                    is TaskState -> {
                        holder.bindDownloadState(payload)
                    }

                    is Float -> {
                        // Only the text and seek bar change; the SeekBarListener keeps the item it
                        // captured at the last full bind.
                        holder.showProgress(payload)
                    }

                    is Int -> {
                    }
                }
            }
        }
    }

    /**
     * Inner so it can read the adapter's currentList and hand the adapter to the visibility
     * listener.
     */
    inner class SchemeViewHolder(val binding: SchemeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the last state passed to bindDownloadState and is Canceled until then.
         * updateVisibility reads it for store rows, so after recycling it can hold another row's
         * state until this row's state is bound.
         */
        private var downloadProgress: TaskState = TaskState.Canceled
        var imageRequest: Disposable? = null

        /**
         * The old listener is cleared before isChecked is set, so the programmatic change reaches
         * no listener; the new listener is bound to this scheme.
         */
        fun bindScheme(scheme: LocalScheme) {
            binding.visibilityToggle.setOnCheckedChangeListener(null)
            val isDisplay = scheme.isDisplay
            binding.visibilityToggle.apply {
                isChecked = isDisplay
                setOnCheckedChangeListener(SchemeCheckedChangeListener(this@SchemeListAdapter, scheme))
            }
        }

        fun bindDownloadState(downloadingProgress: TaskState) {
            downloadProgress = downloadingProgress
            val isLoading = downloadingProgress is TaskState.Loading

            // Loading at any percent and Started both count as busy: the row is dimmed to half
            // alpha, made unclickable and its visibility toggle is hidden. Every other state
            // restores full alpha, clickability and the toggle.
            if (isLoading || downloadingProgress == TaskState.Started) {
                binding.dragImage.alpha = 0.5f
                binding.eyeLayout.alpha = 0.5f
                binding.updateIndicator.alpha = 0.5f
                binding.titleText.alpha = 0.5f
                binding.waterText.alpha = 0.5f
                binding.root.isClickable = false
                binding.visibilityToggle.hide()
            } else {
                binding.dragImage.alpha = 1f
                binding.eyeLayout.alpha = 1f
                binding.updateIndicator.alpha = 1f
                binding.titleText.alpha = 1f
                binding.waterText.alpha = 1f
                binding.root.isClickable = true
                binding.visibilityToggle.show()
            }

            // Only NeedUpdate shows the update controls and only Completed or Finished hides them;
            // any other state leaves them as the previous bind set them.
            when (downloadProgress) {
                TaskState.NeedUpdate -> {
                    binding.updateIndicator.show()
                    binding.updateButton.show()
                }

                is TaskState.Completed,
                TaskState.Finished -> {
                    binding.updateIndicator.isGone = true
                    binding.updateButton.isGone = true
                }

                else -> {}
            }
            // The row comes from currentList rather than from a parameter, so the holder needs a
            // valid adapter position; at NO_POSITION (-1) the lookup throws.
            val schemeItem = currentList[absoluteAdapterPosition]
            updateVisibility(schemeItem)
        }

        /**
         * The fraction is scaled by 100 and truncated, so 0.357 gives 35 for both the text and the
         * seek bar.
         */
        fun showProgress(progress: Float) {
            binding.apply {
                val context = binding.root.context
                val progress = (progress * 100).toInt()
                progressText.text = context.getString(R.string.progress, progress)
                seekBar.progress = progress
            }
        }

        /**
         * An unselected row hides buttons, parameters and the download bar whatever its type or
         * state.
         */
        fun updateVisibility(scheme: LocalScheme) {
            if (!scheme.selected) {
                binding.buttons.isGone = true
                binding.schemeParams.isGone = true
                binding.downloadingGroup.isGone = true
                return
            }
            // For store rows the branch follows the downloadProgress stored by bindDownloadState,
            // not the scheme's own downloadingProgress.
            if (scheme is StoreScheme) {
                when (downloadProgress) {
                    is TaskState.Loading,
                    TaskState.Started -> {
                        binding.schemeParams.isGone = true
                        binding.buttons.isGone = true
                        // Example: Loading with percent 40 makes the bar determinate at 40;
                        // Started leaves the bar's mode and value as they were.
                        val progress = (downloadProgress as? TaskState.Loading)?.percent
                        progress?.let {
                            binding.progressIndicator.apply {
                                isIndeterminate = false
                                this.progress = it
                            }
                        }
                        binding.downloadingGroup.isGone = false
                    }

                    // This gives the same visibility as the else branch; the update button itself
                    // is shown in bindDownloadState.
                    TaskState.NeedUpdate -> {
                        binding.schemeParams.isGone = false
                        binding.buttons.isGone = false
                        binding.deleteButton.isGone = false
                        binding.downloadingGroup.isGone = true
                    }

                    else -> {
                        binding.deleteButton.isGone = false
                        binding.schemeParams.isGone = false
                        binding.buttons.isGone = false
                        binding.downloadingGroup.isGone = true
                    }
                }
            } else {
                // Non-store rows have no download state, so a selected one always shows parameters
                // and buttons.
                binding.schemeParams.isGone = false
                binding.buttons.isGone = false
                binding.deleteButton.isGone = false
                binding.downloadingGroup.isGone = true
            }
        }
    }

    companion object {

        /**
         * Rows match by id and contents compare with equals; DiffUtil asks for a payload only for
         * same-id pairs whose contents differ.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocalScheme>() {

            override fun areItemsTheSame(oldItem: LocalScheme, newItem: LocalScheme): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: LocalScheme, newItem: LocalScheme): Boolean {
                return oldItem == newItem
            }

            // A changed visibility rebinds the whole item; otherwise only the changed value is sent
            override fun getChangePayload(
                oldItem: LocalScheme,
                newItem: LocalScheme
            ): Any? {
                // Only the first difference in this order is sent: isDisplay, transparency, sort,
                // download state. Example: if transparency and sort both changed, only the Float
                // is sent. A difference none of these checks covers returns null and gives a full
                // rebind.
                val isVisibleChanged = oldItem.isDisplay != newItem.isDisplay

                return if (!isVisibleChanged) {
                    if (oldItem.transparency != newItem.transparency) {
                        return newItem.transparency
                    }
                    if (oldItem.sort != newItem.sort) {
                        return newItem.sort
                    }
                    // Download state is compared only when both sides are StoreScheme.
                    if (oldItem is StoreScheme && newItem is StoreScheme) {
                        if (oldItem.downloadingProgress != newItem.downloadingProgress) {
                            return newItem.downloadingProgress
                        }
                    }
                    return null
                } else {
                    return newItem
                }
            }
        }

        /**
         * Builds a fresh object with sort moved by one, up for true and down for false, so sort 5
         * becomes 6 or 4. Anything that is not a StoreScheme comes back as a UserScheme.
         * Properties not passed to the constructor, such as selected or downloadingProgress, are
         * not copied from this object.
         */
        fun LocalScheme.withCountChanged(boolean: Boolean): LocalScheme {
            val item = if (this is StoreScheme) {
                StoreScheme(
                    id = id,
                    title = title,
                    image = image,
                    water = water,
                    display = isDisplay,
                    pathToFile = pathToFile,
                    sort = if (boolean) sort + 1 else sort - 1,
                    fileVersion = fileVersion,
                    north = north,
                    south = south,
                    west = west,
                    east = east
                )
            } else {
                UserScheme(
                    id = id,
                    title = title,
                    display = isDisplay,
                    pathToFile = pathToFile,
                    sort = if (boolean) sort + 1 else sort - 1
                )
            }
            return item
        }

        private const val ITEM_KIND = 0
    }
}
