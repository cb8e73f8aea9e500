package common

import android.view.View
import app.dialogs.PointBottomSheetDialog

/**
 * kind selects the branch and how target and payload are cast. Kind 1: the point sheet's photo was
 * tapped; its path goes to the sheet's onNameSelected callback, which opens the photo.
 */
class ClickRouter(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as PointBottomSheetDialog).onNameSelected(payload as String)
        }
    }
}
