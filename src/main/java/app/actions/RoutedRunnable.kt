package app.actions

import android.view.View
import ru.obtavia.app.databinding.FragmentPointBinding

/**
 * End action of the point screen's image animations; route picks the step. Route 2 follows the add
 * button's shrink: the add button goes, and the gallery and camera buttons grow in its place (the
 * reverse of PointFragment.showPointImage's collapse).
 */
class RoutedRunnable(private val binding: FragmentPointBinding, private val route: Int) : Runnable {
    override fun run() {
        when (route) {
            2 -> {
                binding.btnPointImageAdd.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
                for (button in listOf(binding.btnPointImageAddGallery, binding.btnPointImageAddCamera)) {
                    button.visibility = View.VISIBLE
                    button.animate().scaleX(1f).scaleY(1f)
                }
            }
        }
    }
}
