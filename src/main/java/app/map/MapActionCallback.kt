package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.material.chip.ChipGroup
import ru.obtavia.app.ui.fragments.map.GoogleMapFragment
import ru.obtavia.app.ui.fragments.points.IconOption
import ru.obtavia.app.ui.view.IconPickerView

/**
 * One class serves two callbacks (the library ones are in MapActionCallbackInternals.kt). seedRef
 * and keyRef are cast differently in each method, so an instance only works for the callback its
 * arguments were built for; otherwise the cast throws ClassCastException.
 */
internal class MapActionCallback(val seedRef: kotlin.Any, val keyRef: kotlin.Any) : GoogleMap.OnMapLoadedCallback, ChipGroup.OnCheckedStateChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        val selectListener = seedRef as Function1<Any?, Unit>
        val seedName = keyRef as IconPickerView
        val index = seedName.checkedChipId
        selectListener(IconOption.options[index])
    }

    override fun onMapLoaded() {
        val viewModel = seedRef as GoogleMapFragment
        val action = keyRef as Function0<Unit>?
        viewModel.onMapLoaded()

        action?.invoke()
    }
}
