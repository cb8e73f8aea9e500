/*
 * Backs a spinner of MarkerType values, with a label and an icon in each row. The label comes from
 * labelResourceFor, and the icon comes from the nested StyleIcons object, both picked by the
 * item's ordinal. Dropdown rows and closed-spinner rows differ only in their layout and view ids.
 * Because iconResource always returns a drawable, every row that has an image view gets its image
 * set.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.R
import app.map.model.MarkerType

class StyleSpinnerAdapter(
    context: Context,
    resource: Int,
    objects: MutableList<MarkerType>
) : ArrayAdapter<MarkerType>(context, resource, objects) {

    // Branches follow the order in which the entries are declared.
    fun labelResourceFor(position: Int): Int = when (getItem(position)?.ordinal) {
        // Ordinal 0, a null item and any ordinal above 5 all fall through to style_standard. For
        // example, ordinal 4 gives style_set100.
        1 -> R.string.style_mapnik
        2 -> R.string.style_geometrie
        3 -> R.string.style_set50
        4 -> R.string.style_set100
        5 -> R.string.style_research
        else -> R.string.style_standard
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        // Reuses a recycled row when one is given and inflates the dropdown layout only when there
        // is none.
        val view: View = convertView ?: inflater.inflate(
            R.layout.map_type_layout_spinner_dropdown_icon, parent, false
        )
        view.findViewById<View?>(R.id.font_message_dropdown_icon_text_view)?.let {
            it as TextView
            it.setText(labelResourceFor(position))
        }
        // A missing image view skips this step, and a view with this id that is not an ImageView
        // throws on the cast.
        view.findViewById<View?>(R.id.image_view_dropdown)?.let {
            (it as ImageView).setImageResource(StyleIcons.iconResource(getItem(position)))
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view: View = convertView ?: inflater.inflate(
            R.layout.map_type_layout_spinner_icon, parent, false
        )
        view.findViewById<View?>(R.id.font_message_icon_text_view)?.let {
            it as TextView
            it.setText(labelResourceFor(position))
        }
        // Sets the closed-spinner icon from the same ordinal lookup that the dropdown row uses.
        view.findViewById<View?>(R.id.image_view_spinner)?.let {
            (it as ImageView).setImageResource(StyleIcons.iconResource(getItem(position)))
        }
        return view

    }

    object StyleIcons {
        @JvmStatic
        @DrawableRes
        fun iconResource(marker: MarkerType?): Int = when (marker?.ordinal) {
            // Ordinal 0 and any unmatched or null value go to ic_point_earth, which pairs with the
            // style_standard label.
            1 -> R.drawable.ic_point
            2 -> R.drawable.ic_point_geo
            3 -> R.drawable.ic_point_set
            4 -> R.drawable.ic_point_set100
            5 -> R.drawable.ic_point_seti
            else -> R.drawable.ic_point_earth
        }
    }

    companion object {
        /**
         * Points to position 0, the first item in the backing list.
         */
        const val defaultIndex = 0
    }
}
