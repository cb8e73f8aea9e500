package app.dialogs

import app.databinding.FragmentMapSettingsBinding
import app.map.model.CircleRulerType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class CircleRulerSpinnerUpdater : kotlin.jvm.functions.Function1<CircleRulerType, Unit> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) : super() {
        this.fragment = fragment
    }

    override fun invoke(circleRulerType: CircleRulerType) {
        val binding = fragment.binding!! as FragmentMapSettingsBinding
        // index is used as the spinner position, so adapter order must match it. The binding must
        // be set.
        binding.circleRulerSpinner.setSelection(circleRulerType.index)
    }
}
