package app.dialogs

import app.databinding.FragmentMapSettingsBinding
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class CheckedStateUpdater : kotlin.jvm.functions.Function1<Boolean?, Unit> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) : super() {
        this.fragment = fragment
    }

    override fun invoke(isChecked: Boolean?) {
        // Needs a set binding and a non-null value. Either being null throws NullPointerException.
        val binding = fragment.binding!! as FragmentMapSettingsBinding
        binding.optionSwitch.setChecked(isChecked!!)
    }
}
