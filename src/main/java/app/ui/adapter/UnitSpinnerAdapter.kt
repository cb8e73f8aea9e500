/*
 * Backs a spinner of MapType values with text-only rows. Both row builders reuse convertView or
 * inflate their own layout, then write the label picked by the item's ordinal into one text view
 * id.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.R
import app.map.model.MapType

class UnitSpinnerAdapter(
    context: Context,
    resource: Int,
    objects: MutableList<MapType>
) : ArrayAdapter<MapType>(context, resource, objects) {

    // Branches follow the order in which the entries are declared.
    fun labelResourceFor(position: Int): Int = when (getItem(position)?.ordinal) {
        // A when on a value matches by equality, so the order of these branches does not change
        // the result. Ordinal 0 gives kilometers, and ordinal 4 or above, or a null item, gives
        // default_unit.
        2 -> R.string.metric
        1 -> R.string.imperial
        0 -> R.string.kilometers
        3 -> R.string.nautical
        else -> R.string.default_unit
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        // Inflates with attachToRoot set to false, so the parent lays the row out but the row is
        // not attached here.
        val view: View = convertView ?: inflater.inflate(
            R.layout.map_type_layout_spinner_dropdown, parent, false
        )
        view.findViewById<View?>(R.id.font_message_text_view)?.let {
            it as TextView
            it.setText(labelResourceFor(position))
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // The closed spinner row uses its own layout with the same text view id as the dropdown
        // row.
        val view: View = convertView ?: inflater.inflate(
            R.layout.map_type_layout_spinner, parent, false
        )
        view.findViewById<View?>(R.id.font_message_text_view)?.let {
            it as TextView
            it.setText(labelResourceFor(position))
        }
        return view
    }
}
