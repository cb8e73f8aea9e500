/*
 * Shows each water as a row of its name and scheme count, and feeds new lists through ListAdapter
 * so that DiffUtil updates only the rows that changed. The diff matches rows by id and redraws a
 * row when the old and new Water are not equal. Each bind sets a fresh click listener that carries
 * that row's water.
 */
package water

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.obtavia.app.R
import ru.obtavia.domain.models.Water

/** The water list; a click on a row hands its water to [onWaterClick]. */
class WaterAdapter(private val onWaterClick: (Water) -> Unit) :
    ListAdapter<Water, WaterAdapter.Holder>(Diff) {

    /**
     * Views are looked up once per holder, so binding only sets their text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.waterName)
        val count: TextView = view.findViewById(R.id.schemesCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_water, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val water = getItem(position)
        holder.name.text = water.name
        holder.count.text = water.schemesCount.toString()
        holder.itemView.setOnClickListener { onWaterClick(water) }
    }

    private object Diff : DiffUtil.ItemCallback<Water>() {
        override fun areItemsTheSame(oldItem: Water, newItem: Water) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Water, newItem: Water) = oldItem == newItem
    }
}
