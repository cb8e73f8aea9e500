package app.clicks

import android.view.View
import ru.obtavia.app.ui.fragments.points.PointsFragment

/**
 * The search bar's close button; kind selects the screen and target must be that screen. Kind 2:
 * the points list hides its search bar.
 */
class ClosePrompt(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as PointsFragment).setSearchVisible(false)
        }
    }
}
