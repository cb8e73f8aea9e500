/*
 * Backs a spinner of CircleRulerType values with text-only rows. Both row builders reuse
 * convertView or inflate their own layout, then write the label picked by the item's ordinal into
 * the same text view id.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.R
import app.map.model.CircleRulerType

class ModeSpinnerAdapter(
    context: Context,
    resource: Int,
    objects: MutableList<CircleRulerType>
) : ArrayAdapter<CircleRulerType>(context, resource, objects) {

    // Branches follow the order in which the entries are declared.
    fun labelResourceFor(position: Int): Int = when (getItem(position)?.ordinal) {
        // Ordinal 0 has no branch of its own. Like a null item or any ordinal above 3, it falls
        // through to mode_view.
        1 -> R.string.mode_browse
        2 -> R.string.mode_explore
        3 -> R.string.mode_tb
        else -> R.string.mode_view
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        // Reuses a recycled row when one is given, so the same instance keeps showing different
        // items as the list scrolls.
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
        // The closed spinner uses its own layout, but it looks up the same text view id as the
        // dropdown row.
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
