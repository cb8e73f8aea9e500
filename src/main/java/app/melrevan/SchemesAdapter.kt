/*
 * Shows map schemes in a RecyclerView, each row offering buy, download, update, open or cancel
 * actions depending on price, ownership and download state. ListAdapter diffs submitted lists with
 * DIFF_CALLBACK by scheme id, and stable item ids come from a hash of that id. A full bind fills
 * the texts, loads the preview image with Coil and wires every button to a constructor callback. A
 * partial bind with a Scheme payload only switches the row's controls to match its TaskState. The
 * holder's state methods also run directly from click handlers, so a row changes as soon as it is
 * tapped.
 */
package app.melrevan

import app.map.model.Scheme
import app.map.model.TaskState
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import ru.obtavia.app.databinding.ItemSchemeBinding
import ru.obtavia.app.R
import ui.hide
import ui.show

/**
 * Adapter for schemes with stable ids. The handlers come in the order SchemesStoreFragment passes
 * them: onItemClick buys (buy button), onQueryChange gets the scheme id of the open button,
 * onBuyClick the scheme whose image is tapped and onOpenClick the scheme whose download is cancelled.
 */
class SchemesAdapter(
  val onItemClick: (Scheme) -> Unit,
  val onDownloadClick: (Scheme) -> Unit,
  private val onUpdateClick: (Scheme) -> Unit,
  val onQueryChange: (s: String) -> Unit,
  val onBuyClick: (Scheme) -> Unit,
  private val onOpenClick: (Scheme) -> Unit,
) : ListAdapter<Scheme, SchemesAdapter.SchemeViewHolder>(DIFF_CALLBACK) {
  inner class SchemeViewHolder(val binding: ItemSchemeBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Reads the scheme from currentList, so the position passed in must be a valid index there;
     * listeners are replaced on every bind so that they capture this row's scheme and not one from
     * a recycled row.
     */
    fun bind(position: Int) {
      val scheme = getItem(position)
      with(binding) {
        tvName.text = scheme.name
        tvDate.text = root.context.getString(R.string.scheme_update_text, scheme.fileVersion)
        tvLoadSize.text = root.context.getString(R.string.load_size, scheme.fileSize.toString())

        // Coil loads scheme.preview asynchronously into imageView through the context's shared
        // image loader.
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(scheme.preview)
        request.target(imageView)
        imageLoader.enqueue(request.build())

        imageView.setOnClickListener { onBuyClick(scheme) }
        downloadButton.setOnClickListener {
          showDownloadingState()
          onDownloadClick(scheme)
        }
        // Cancel restores the download or buy controls before notifying onOpenClick.
        btnCancel.setOnClickListener {
          applyDownloadState(scheme)
          onOpenClick(scheme)
        }
        updateButton.setOnClickListener(SchemeClickListener(this@SchemeViewHolder, onUpdateClick, scheme))
        openButton.setOnClickListener { onQueryChange(scheme.id) }
        buyButton.setOnClickListener { onItemClick(scheme) }

        // Only Canceled, NeedUpdate and Finished set the controls here; for any other state,
        // visibilities stay as an earlier bind or state call left them on this recycled holder.
        when (scheme.downloadingProgress) {
          TaskState.Canceled -> applyDownloadState(
            scheme
          )

          TaskState.NeedUpdate -> showUpdateState()
          TaskState.Finished -> showOpenState(scheme.fileVersion)
          else -> {
          }
        }
      }
    }

    /**
     * Returns the row to idle controls: free or purchased schemes get the download button and all
     * others the buy button, while update, open, the update indicator and the downloading content
     * are hidden and progress is reset to 0.
     */
    fun applyDownloadState(scheme: Scheme) {
      with(binding) {
        if (scheme.free || scheme.purchased) {
          buyButton.visibility = View.INVISIBLE
          openButton.visibility = View.INVISIBLE
          downloadButton.visibility = View.VISIBLE
        } else {
          downloadButton.visibility = View.INVISIBLE

          val prices = scheme.prices
          val cost = prices.google

          // A zero Google price means the scheme cannot be bought, so the button shows
          // not_in_store; a price of 299 would instead be formatted into btn_buy_cost.
          buyButton.text =
            if (cost == 0) root.context.getString(R.string.not_in_store) else root.context.getString(
              R.string.btn_buy_cost,
              prices.google
            )
          buyButton.visibility = View.VISIBLE
          openButton.visibility = View.INVISIBLE
        }
        openButton.visibility = View.INVISIBLE
        ivUpdateIndicator.visibility = View.INVISIBLE
        updateButton.visibility = View.INVISIBLE
        downloadingContent.visibility = View.INVISIBLE
        progress.progress = 0
      }
    }

    /**
     * Leaves the progress bar's value untouched, so the bar keeps whatever value it last held
     * until a Loading payload sets a new one.
     */
    fun showDownloadingState() {
      with(binding) {
        updateButton.hide()
        buyButton.hide()
        downloadButton.hide()
        downloadingContent.show()
        openButton.hide()
      }
    }

    /**
     * Marks the scheme as installed: the date and size texts and the size icon take the licensed
     * color, and the open button is the only action left visible.
     */
    fun showOpenState(version: String) {
      with(binding) {
        tvDate.text = root.context.getString(R.string.scheme_update_text, version)

        val c = ContextCompat.getColor(root.context, R.color.mapkit_text_licensed)

        val stateList = ColorStateList.valueOf(c)
        TextViewCompat.setCompoundDrawableTintList(tvLoadSize, stateList)
        tvLoadSize.setTextColor(c)
        tvDate.setTextColor(c)

        ivUpdateIndicator.visibility = View.INVISIBLE
        updateButton.visibility = View.INVISIBLE
        downloadButton.visibility = View.INVISIBLE
        buyButton.visibility = View.INVISIBLE
        downloadingContent.visibility = View.INVISIBLE
        openButton.visibility = View.VISIBLE
      }
    }

    /**
     * Marks the scheme as outdated with the need-update color, showing the update indicator and
     * update button and hiding every other action.
     */
    fun showUpdateState() {
      with(binding) {
        tvDate.text = root.context.getString(R.string.scheme_update_state)

        val c = ContextCompat.getColor(root.context, R.color.mapkit_text_need_update)

        val stateList = ColorStateList.valueOf(c)
        TextViewCompat.setCompoundDrawableTintList(tvLoadSize, stateList)
        tvLoadSize.setTextColor(c)
        tvDate.setTextColor(c)

        ivUpdateIndicator.visibility = View.VISIBLE
        updateButton.visibility = View.VISIBLE
        buyButton.visibility = View.INVISIBLE
        downloadButton.visibility = View.INVISIBLE
        downloadingContent.visibility = View.INVISIBLE
        openButton.visibility = View.INVISIBLE
      }
    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scheme, parent, false)
    return SchemeViewHolder(ItemSchemeBinding.bind(view))
  }

  override fun onBindViewHolder(holder: SchemeViewHolder, position: Int) {
    holder.bind(holder.bindingAdapterPosition)
  }

  /**
   * An empty payload list falls back to a full bind. Otherwise only the payload at index VIEW_TYPE
   * is read, and only a Scheme there changes the controls; the texts, image and listeners keep the
   * values from the last full bind.
   */
  override fun onBindViewHolder(holder: SchemeViewHolder, position: Int, payloads: MutableList<Any>) {
    if (payloads.isEmpty()) {
      holder.bind(holder.bindingAdapterPosition)
    } else {
      if (payloads[VIEW_TYPE] is Scheme) {
        val scheme = payloads[VIEW_TYPE] as Scheme
        when (val state = scheme.downloadingProgress) {
          is TaskState.Loading -> {
            with(holder.binding) {
              updateButton.hide()
              buyButton.hide()
              downloadButton.hide()
              downloadingContent.show()
              openButton.hide()
              progress.isIndeterminate = false
              progress.progress = state.percent
            }
          }

          // Started shows the downloading controls without changing the bar's value.
          TaskState.Started -> holder.showDownloadingState()
          TaskState.Canceled -> holder.applyDownloadState(scheme)
          TaskState.NeedUpdate -> holder.showUpdateState()
          TaskState.Finished -> holder.showOpenState(scheme.fileVersion)
          else -> {
          }
        }
      }
    }
  }

  override fun getItemId(position: Int): Long {
    // The string id's hash, widened to Long, serves as the stable id, so a row keeps the same item
    // id across list submissions as long as its scheme id does not change.
    return currentList[position].id.hashCode().toLong()
  }

  /**
   * Scans currentList in order and returns the first index whose id matches, or -1 if no scheme
   * has that id.
   */
  fun indexOfScheme(id: String): Int {
    val items = currentList
    items.forEachIndexed { index, scheme ->
      if (scheme.id == id) return index
    }
    return -1
  }

  init {
    // RecyclerView only allows stable-id mode to change before an observer is registered, so it is
    // switched on during construction.
    setHasStableIds(true)
  }

  companion object {
    /**
     * Used as the index of the payload that the partial onBindViewHolder inspects.
     */
    private const val VIEW_TYPE = 0
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Scheme>() {
      override fun areItemsTheSame(
        oldItem: Scheme,
        newItem: Scheme
      ): Boolean {
        // Rows are treated as the same item when their scheme ids match, even if other fields
        // changed.
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(
        oldItem: Scheme,
        newItem: Scheme
      ): Boolean {
        // Any difference found by Scheme's equals makes DiffUtil rebind the row.
        return oldItem == newItem
      }

    }
  }
}
