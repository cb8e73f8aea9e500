/*
 * Moves the circle ruler spinner to the observed type, using the type's value as the adapter
 * position, so each value must equal that item's index in the adapter.
 */
package app.dialogs


import app.map.model.CircleRulerType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class CircleRulerSpinnerUpdater : androidx.lifecycle.Observer<CircleRulerType> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onChanged(circleRulerType: CircleRulerType) {
        val binding = fragment.binding
        binding.circleRulerSpinner.setSelection(circleRulerType.value)
    }
}
