package app.dialogs

import app.databinding.FragmentMapSettingsBinding
import app.map.model.MarkerType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class MarkerTypeSpinnerUpdater : kotlin.jvm.functions.Function1<MarkerType?, Unit> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) : super() {
        this.fragment = fragment
    }

    override fun invoke(markerType: MarkerType?) {
        // A null type leaves the current selection unchanged.
        if (markerType != null) {
            val binding = fragment.binding!! as FragmentMapSettingsBinding
            // index is used as the spinner position, so adapter order must follow index order. The
            // binding must be set.
            binding.markerTypeSpinner.setSelection(markerType.index)
            return
        } else {
            return
        }
    }
}
