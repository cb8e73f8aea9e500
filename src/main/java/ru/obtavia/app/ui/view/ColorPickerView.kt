/*
 * A single-choice chip group of colour options, built once from a styled attribute when the view
 * is created. Each chip's id is its option's ordinal, and checkedColor and the listener depend on
 * that to map between chips and ColorOption values.
 */
package ru.obtavia.app.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import app.gpx.ColorOption
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.R
import app.ui.ThemeAttrs

class ColorPickerView(
    context: Context,
    attrs: AttributeSet?
) : ChipGroup(context, attrs) {

    init {
        // Index 0 of the returned array is the mode value that populateChips reads, and the array
        // must be recycled once the chips are built.
        val attributes = context.theme.obtainStyledAttributes(
            attrs, ThemeAttrs.primaryAttrs, DEFAULT_INDEX, DEFAULT_INDEX
        )
        try {
            populateChips(attributes)
        } finally {
            attributes.recycle()
        }
        // With both flags set, clicking the checked chip does not clear it, so exactly one colour
        // stays selected once a chip has been checked.
        isSingleSelection = true
        isSelectionRequired = true
    }

    fun populateChips(attributes: TypedArray) {
        val inflater = LayoutInflater.from(context)
        // -1 is returned when the attribute is missing. Only mode 0 adds the NO chip at the end,
        // and every other value, unset included, gives the plain option list.
        val options = when (attributes.getInt(DEFAULT_INDEX, -1)) {
            0 -> ColorOption.options + ColorOption.NO
            1 -> ColorOption.options
            2 -> ColorOption.options
            else -> ColorOption.options
        }

        for (option in options) {
            val chip = inflater.inflate(
                R.layout.item_color_chip, this, false
            ) as Chip

            // The ordinal becomes the view id, so checkedColor can find an option from
            // checkedChipId and the setter can check a chip by ordinal.
            chip.id = option.ordinal
            chip.chipBackgroundColor =
                chip.resources.getColorStateList(option.colorRes, null)
            chip.chipStrokeColor =
                chip.resources.getColorStateList(option.colorRes, null)

            // The NO chip gets an exclude icon and a visible checked icon in place of a colour
            // swatch alone.
            if (option == ColorOption.NO) {
                chip.chipIcon =
                    ResourcesCompat.getDrawable(chip.resources, R.drawable.ic_exclude, null)
                chip.chipIconSize = chip.resources.getDimension(2131165281)
                chip.chipStartPadding = 0.0f
                chip.checkedIcon =
                    ResourcesCompat.getDrawable(chip.resources, 2131231181, null)
                chip.isCheckedIconVisible = true
                chip.isChipIconEnabled = true
            }

            addView(chip)
        }

    }


    /**
     * The getter finds the option whose ordinal is the checked chip id. Before any chip is checked, that id is
     * View.NO_ID.
     */
    var checkedColor: ColorOption
        get() = (ColorOption.options + ColorOption.NO).first { it.ordinal == this.checkedChipId }
        set(value) {
            val chipId = value.ordinal
            // This is ChipGroup's check(Int), which checks the chip with that id and fires the
            // checked-state listener.
            check(chipId)
        }


    fun setOnCheckedChangeListener(listener: (ColorOption) -> Unit) {
        // The listener gets the newly checked ColorOption whenever the group's checked state
        // changes, not the raw chip ids.
        setOnCheckedStateChangeListener { _, _ -> listener(checkedColor) }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
