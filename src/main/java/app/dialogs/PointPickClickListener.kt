/*
 * Hands the captured point to the dialog's selection handler, then closes the dialog.
 */
package app.dialogs

import android.view.View
import ru.obtavia.domain.models.Point

class PointPickClickListener(
    val dialog: PointBottomSheetDialog,
    val point: Point
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.onPointSelected(point)
        dialog.dismiss()
    }
}
