package ru.obtavia.app.tracks

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.text.FragmentNavigation
import ru.obtavia.app.R

/**
 * Back on the track list returns to the map destination (as the other tab screens do).
 */
class ErrorCallback(val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        FragmentNavigation.findNavController(fragment).popBackStack(R.id.map, false)
    }
}
