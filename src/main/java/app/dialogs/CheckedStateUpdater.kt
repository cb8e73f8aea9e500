/*
 * Observes a nullable Boolean and mirrors it onto the fragment's gesture rotation switch, and a
 * null value throws NullPointerException at the !! unwrap.
 */
package app.dialogs


import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class CheckedStateUpdater : androidx.lifecycle.Observer<Boolean?> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onChanged(isChecked: Boolean?) {
        val binding = fragment.binding
        binding.gestureRotationSwitch.setChecked(isChecked!!)
    }
}
