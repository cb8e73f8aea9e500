/*
 * Saves each check change of the button it is attached to as the azimuth setting in the map
 * settings repository, with no filtering of repeated values.
 */
package app.dialogs

import android.widget.CompoundButton
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class MapSettingsCheckListener : CompoundButton.OnCheckedChangeListener {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.mapSettingsRepository.setAzimuthEnabled(isChecked)
    }
}
