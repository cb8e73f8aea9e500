/*
 * Selects the map type spinner row at the observed type's value, so that value has to equal the
 * type's position in the spinner's adapter.
 */
package app.dialogs


import app.map.model.MapType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class MapViewSpinnerUpdater : androidx.lifecycle.Observer<MapType> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onChanged(mapViewType: MapType) {
        val binding = fragment.binding
        binding.mapTypeSpinner.setSelection(mapViewType.value)
    }
}
