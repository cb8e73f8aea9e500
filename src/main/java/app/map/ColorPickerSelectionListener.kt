package app.map

import app.palette.ColorPalette
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.ui.view.ColorPickerView

internal class ColorPickerSelectionListener(
    val listener: Function1<Any?, Unit>,
    val view: ColorPickerView
) : GoogleMap.a_3, ChipGroup.OnCheckedStateChangeListener {

    /**
     * The checked chip id is used directly as an index into ColorPalette.colors, so chip ids must
     * match palette positions.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val index = view.getCheckedChipId()
        listener(ColorPalette.colors[index])
    }
}
