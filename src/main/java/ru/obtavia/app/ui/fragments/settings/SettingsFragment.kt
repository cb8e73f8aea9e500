/*
 * Overrides the base settings screen's view setup so that it only makes one navigateFrom call on
 * this fragment's nav controller, passing two destination resource ids.
 */
package ru.obtavia.app.ui.fragments.settings

import androidx.navigation.fragment.findNavController
import app.navigation.NavigationUtils
import app.settings.SettingsFragment as BaseSettingsFragment

class SettingsFragment : BaseSettingsFragment() {
    override fun setupViews() {
        NavigationUtils.navigateFrom(findNavController(), 2131362533, 2131362519)
    }
}
