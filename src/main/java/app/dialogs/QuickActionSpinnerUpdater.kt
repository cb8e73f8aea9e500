package app.dialogs

import app.databinding.FragmentMapSettingsBinding
import app.map.model.QuickActionType
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class QuickActionSpinnerUpdater : kotlin.jvm.functions.Function1<QuickActionType?, Unit> {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) : super() {
        this.fragment = fragment
    }

    override fun invoke(quickAction: QuickActionType?) {
        // A null type leaves the current selection unchanged.
        if (quickAction != null) {
            val binding = fragment.binding!! as FragmentMapSettingsBinding
            // index is used as the spinner position, so adapter order must follow index order. The
            // binding must be set.
            binding.quickActionSpinner.setSelection(quickAction.index)
            return
        } else {
            return
        }
    }
}
