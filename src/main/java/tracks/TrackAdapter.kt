/*
 * Shows tracks in a RecyclerView, one row per track with its color, name, creation date,
 * visibility checkbox and menu button. Rows are inflated from item_track, with their child views
 * bound by hand, then filled on bind. Clicks reach the three constructor callbacks as the row's
 * Track. ListAdapter applies list updates through TRACK_DIFF_CALLBACK.
 */
package tracks

import ru.obtavia.app.databinding.ItemTrackBinding
import logging.AppLog
import app.map.model.Track
import app.gpx.ColorOption
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.R
import java.text.SimpleDateFormat
import java.util.Locale

class TrackAdapter(
    val onTrackOpen: (Track) -> Unit,
    val onTrackCheckedChange: (Track) -> Unit,
    val onTrackMenu: (Track) -> Unit
) : ListAdapter<Track, RecyclerView.ViewHolder>(TRACK_DIFF_CALLBACK) {

    /**
     * The Russian locale spells months out in Russian, followed by the literal "г." and the time.
     */
    val dateFormat = SimpleDateFormat("dd MMMM yyyy г. HH:mm", Locale("ru"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_track, parent, false)
        // Привязка дочерних view; при отсутствии любой из них выбрасывается исключение с её ID
        var missingId = R.id.button_more
        val buttonMore: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_more)
        // missingId is set before each lookup, so the exception below names the first child not
        // found; for example, if track_date is absent, missingId holds R.id.track_date.
        if (buttonMore != null) {
            missingId = R.id.color_view
            val colorView: View? = ViewBindings.findChildViewById(view, R.id.color_view)
            if (colorView != null) {
                missingId = R.id.track_date
                val trackDate: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.track_date)
                if (trackDate != null) {
                    missingId = R.id.track_name
                    val trackName: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.track_name)
                    if (trackName != null) {
                        missingId = R.id.track_view_switch
                        val trackViewSwitch: CheckBox? = ViewBindings.findChildViewById(view, R.id.track_view_switch)
                        if (trackViewSwitch != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return TrackViewHolder(
                                ItemTrackBinding(
                                    view as ConstraintLayout,
                                    buttonMore,
                                    colorView,
                                    trackDate,
                                    trackName,
                                    trackViewSwitch
                                )
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only TrackViewHolder or throws.
        holder as TrackViewHolder
        val item = getItem(position)
        holder.binding.apply {
            // An unknown color name is logged and replaced by the default track color, so the bind
            // does not fail.
            colorView.setBackgroundResource(
                try {
                    ColorOption.fromName(item.color).colorRes
                } catch (e: IllegalArgumentException) {
                    AppLog.error(e, "Нераспознанный цвет: ${item.color}")
                    R.color.track_color_default
                }
            )
            trackName.text = item.name
            trackDate.text = dateFormat.format(item.creationDate)
            root.setOnClickListener {
                onTrackOpen.invoke(item)
            }
            // Clearing the listener first stops the isChecked assignment from firing the old
            // listener, which may belong to another item this recycled holder showed before.
            trackViewSwitch.setOnCheckedChangeListener(null)
            trackViewSwitch.isChecked = item.isVisible
            // Both arguments are ignored, so the callback receives only the item, not the new
            // checked state.
            trackViewSwitch.setOnCheckedChangeListener { _, _ ->
                onTrackCheckedChange.invoke(item)
            }
            buttonMore.setOnClickListener {
                onTrackMenu.invoke(item)
            }
        }
    }

    /**
     * Holds the binding so onBindViewHolder can reach the row's child views without further
     * lookups.
     */
    class TrackViewHolder(val binding: ItemTrackBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Items are matched by id, and a matched item is rebound only when equals finds the old
         * and new Track different.
         */
        val TRACK_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Track>() {
            override fun areContentsTheSame(oldItem: Track, newItem: Track) = (oldItem == newItem)
            override fun areItemsTheSame(oldItem: Track, newItem: Track) = (oldItem.id == newItem.id)
        }
    }
}
