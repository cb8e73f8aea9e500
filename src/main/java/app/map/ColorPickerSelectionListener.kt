package app.map

import app.gpx.ColorOption
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.ui.view.ColorPickerView

internal class ColorPickerSelectionListener(
    val listener: Function1<Any?, Unit>,
    val view: ColorPickerView
) : ChipGroup.OnCheckedStateChangeListener {

    /**
     * The checked chip id is used directly as an index into ColorOption.options, so chip ids must
     * match palette positions.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val index = view.getCheckedChipId()
        listener(ColorOption.options[index])
    }
}
