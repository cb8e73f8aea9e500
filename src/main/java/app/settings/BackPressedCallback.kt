package app.settings

import androidx.activity.OnBackPressedCallback
import app.text.FragmentNavigation
import ru.obtavia.app.R

/**
 * Enabled from construction; back on the settings screen returns to the map destination.
 */
class BackPressedCallback(private val fragment: SettingsFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // false keeps the map destination itself on the stack.
        FragmentNavigation.findNavController(fragment).popBackStack(R.id.map, false)
    }
}
