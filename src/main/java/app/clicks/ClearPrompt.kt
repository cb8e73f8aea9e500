package app.clicks

import android.view.View
import ru.obtavia.app.ui.fragments.points.PointsFragment

/**
 * The empty search result's button; kind selects the screen and target must be that screen. Kind 2:
 * the points list drops its search query, so the whole list shows again.
 */
class ClearPrompt(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as PointsFragment).viewModel.setSearchQuery(null)
        }
    }
}
