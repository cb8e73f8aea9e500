/*
 * Stores the quick action chosen in a spinner into the map settings repository through the
 * fragment's view model.
 */
package app.dialogs

import android.view.View
import android.widget.AdapterView
import app.map.model.QuickAction
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment

class QuickActionSelectListener : AdapterView.OnItemSelectedListener {
    val fragment: MapSettingsFragment
    constructor(fragment: MapSettingsFragment) {
        this.fragment = fragment
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // If the callback has no view, it is skipped and nothing is stored.
        if (view == null) {
            return
        } else {
            val viewModel = fragment.viewModel
            val item = parent.getItemAtPosition(position)
            // The adapter must hold QuickAction items; any other type throws
            // ClassCastException here.
            viewModel.mapSettingsRepository.setQuickAction(item as QuickAction)
        }
    }

    /**
     * An empty selection leaves the stored quick action unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
