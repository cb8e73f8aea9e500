package camera

import android.view.View
import ru.obtavia.app.ui.fragments.point.PointFragment

/**
 * Click listener that PointFragment builds for its camera button (kind 5): takes a photo for the
 * point.
 */
class CameraButtonListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            5 -> (target as PointFragment).launchCamera()
        }
    }
}
