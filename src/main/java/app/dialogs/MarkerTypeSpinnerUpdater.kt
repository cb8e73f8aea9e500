/*
 * Moves the marker type spinner to the observed type and ignores null.
 */
package app.dialogs


import app.map.model.MarkerType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class MarkerTypeSpinnerUpdater : androidx.lifecycle.Observer<MarkerType?> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onChanged(markerType: MarkerType?) {
        if (markerType != null) {
            val binding = fragment.binding
            // Unlike the other spinner updaters, this one gets the position from the adapter's
            // lookup by equality, and a type missing from the adapter yields -1.
            binding.markerTypeSpinner.setSelection((binding.markerTypeSpinner.adapter as android.widget.ArrayAdapter<MarkerType>).getPosition(markerType))
            return
        } else {
            return
        }
    }
}
