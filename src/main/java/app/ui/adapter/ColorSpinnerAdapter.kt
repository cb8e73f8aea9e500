/*
 * Backs a spinner of QuickAction values, turning each item's ordinal into a label string, a marker
 * drawable and a tint color. getView builds the closed spinner row and getDropDownView builds the
 * open list row. Each reuses convertView when it is given, inflates its own layout otherwise, sets
 * the label, and then sets the image and tint only when iconFor finds a drawable. The nested
 * ColorResources object holds the ordinal lookups that both row builders share.
 */
package app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import app.R
import app.map.model.QuickAction

class ColorSpinnerAdapter(
    context: Context,
    resource: Int,
    objects: MutableList<QuickAction>
) : ArrayAdapter<QuickAction>(context, resource, objects) {

    // Branches follow the order in which the entries are declared.
    fun labelResourceFor(position: Int): Int = when (getItem(position)?.ordinal) {
        // Each of ordinals 0 to 3 has its own label, and any higher ordinal or a null item falls
        // through to the green label. For example, ordinal 2 gives color_orange.
        0 -> R.string.color_default
        1 -> R.string.color_blue
        2 -> R.string.color_orange
        3 -> R.string.color_red
        else -> R.string.color_green
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        // A recycled row is reused as it is, so it must come from this same dropdown layout, or
        // the id lookups below find nothing.
        val view: View = convertView ?: inflater.inflate(
            R.layout.map_type_layout_spinner_dropdown_icon, parent, false
        )
        // A missing view id gives null and skips the label, but a view with that id that is not a
        // TextView throws on the cast.
        view.findViewById<View?>(R.id.font_message_dropdown_icon_text_view)?.let {
            it as TextView
            it.setText(labelResourceFor(position))
        }
        // For ordinal 4 and above, iconFor returns null, so this whole image and tint step is
        // skipped for those rows.
        ColorResources.iconFor(getItem(position))?.let {
            view.findViewById<View?>(R.id.image_view_dropdown)?.let { iv ->
                iv as ImageView
                iv.setImageResource(it)
                // Turns the color resource from tintFor into a single-color state list. For
                // example, ordinal 1 tints the marker with color_blue.
                ImageViewCompat.setImageTintList(
                    iv,
                    ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(
                            iv.context,
                            ColorResources.tintFor(getItem(position))
                        )
                    )
                )
            }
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
        // Same steps as the dropdown row, but it uses the closed-spinner layout and its own text
        // and image view ids.
        ColorResources.iconFor(getItem(position))?.let {
            view.findViewById<View?>(R.id.image_view_spinner)?.let { iv ->
                iv as ImageView
                iv.setImageResource(it)
                ImageViewCompat.setImageTintList(
                    iv,
                    ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(
                            iv.context,
                            ColorResources.tintFor(getItem(position))
                        )
                    )
                )
            }
        }
        return view
    }

    object ColorResources {
        @JvmStatic
        @DrawableRes
        fun iconFor(color: QuickAction?): Int? = when (color?.ordinal) {
            // Has no else drawable, so a null is the signal for the adapters to leave the image
            // alone.
            0 -> R.drawable.bg_marker
            1 -> R.drawable.bg_marker_blue
            2 -> R.drawable.bg_marker_orange
            3 -> R.drawable.bg_marker_red
            else -> null
        }

        @JvmStatic
        @ColorRes
        fun tintFor(color: QuickAction?): Int = when (color?.ordinal) {
            // A null item or an unknown ordinal gets the default marker color, the same as ordinal
            // 0.
            0 -> R.color.color_default_marker
            1 -> R.color.color_blue
            2 -> R.color.color_orange
            3 -> R.color.color_red
            else -> R.color.color_default_marker
        }
    }

    companion object {
        /**
         * Points to position 0, the first item in the backing list.
         */
        const val defaultIndex = 0
    }
}
