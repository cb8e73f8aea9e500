package app.points2

import androidx.activity.OnBackPressedCallback
import android.view.View
import ru.obtavia.app.ui.fragments.points.PointsFragment

/**
 * Back closes the search bar while it is shown; otherwise it is handed on to the activity.
 */
internal class ToggleCallback(private val fragment: PointsFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val searchShown = fragment.view != null && fragment.binding.search.root.visibility == View.VISIBLE
        if (searchShown) {
            fragment.setSearchVisible(false)
        } else {
            isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}
