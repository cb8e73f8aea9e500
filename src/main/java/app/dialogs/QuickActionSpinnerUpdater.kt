/*
 * Selects the quick action spinner row at the observed action's value, so values must match
 * adapter positions.
 */
package app.dialogs


import app.map.model.QuickAction
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class QuickActionSpinnerUpdater : androidx.lifecycle.Observer<QuickAction?> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onChanged(quickAction: QuickAction?) {
        // A null emission leaves the spinner where it is.
        if (quickAction != null) {
            val binding = fragment.binding
            binding.quickActionSpinner.setSelection(quickAction.value)
            return
        } else {
            return
        }
    }
}
