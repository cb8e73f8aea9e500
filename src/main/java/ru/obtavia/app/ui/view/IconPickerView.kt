/*
 * A single-choice chip group of icon options, built once from a styled attribute when the view is
 * created. Chip ids are option ordinals, which checkedIcon uses to turn the checked chip back into
 * an IconOption, and which the setter uses to check a chip by its option.
 */
package ru.obtavia.app.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.IconOption
import app.ui.ThemeAttrs

class IconPickerView(
    context: Context,
    attrs: AttributeSet?
) : ChipGroup(context, attrs) {

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, ThemeAttrs.secondaryAttrs, DEFAULT_INDEX, DEFAULT_INDEX
        )
        try {
            populateChips(attributes)
        } finally {
            attributes.recycle()
        }
        isSingleSelection = true
        isSelectionRequired = true
    }

    fun populateChips(attributes: TypedArray) {
        val inflater = LayoutInflater.from(context)
        // Mode 0 adds the FOLDER chip at the end, and any other value, or -1 when the attribute is
        // missing, gives the plain list.
        val options = when (attributes.getInt(DEFAULT_INDEX, -1)) {
            0 -> IconOption.options + IconOption.FOLDER
            1 -> IconOption.options
            else -> IconOption.options
        }

        for (option in options) {
            val chip = inflater.inflate(
                R.layout.item_icon_chip, this, false
            ) as Chip

            // The id is the ordinal, so IconOption.values() can be indexed directly by
            // checkedChipId.
            chip.id = option.ordinal
            chip.chipIcon =
                AppCompatResources.getDrawable(chip.context, option.iconRes)

            addView(chip)
        }

    }

    /**
     * Looks up the IconOption whose ordinal is the checked chip id, which is View.NO_ID until something is
     * checked.
     */
    var checkedIcon: IconOption
        get() = IconOption.values()[this.checkedChipId]
        set(value) {
            val chipId = value.ordinal
            check(chipId)
        }

    fun setOnCheckedChangeListener(listener: (IconOption) -> Unit) {
        // The listener gets the newly checked IconOption on every checked-state change of the
        // group.
        setOnCheckedStateChangeListener { _, _ -> listener(checkedIcon) }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
