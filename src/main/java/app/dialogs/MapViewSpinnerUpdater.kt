package app.dialogs

import app.databinding.FragmentMapSettingsBinding
import app.map.model.MapViewType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class MapViewSpinnerUpdater : kotlin.jvm.functions.Function1<MapViewType, Unit> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) : super() {
        this.fragment = fragment
    }

    override fun invoke(mapViewType: MapViewType) {
        val binding = fragment.binding!! as FragmentMapSettingsBinding
        // index is used as spinner position, so adapter order must match it. The binding must be
        // set.
        binding.mapViewSpinner.setSelection(mapViewType.index)
    }
}
