/*
 * On dialog dismissal, hides the selected-point marker in the owner's point sheet, if that sheet
 * exists.
 */
package app.map

import android.content.DialogInterface
import android.view.View

class RouteDismissListener(private val owner: RouteFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        owner.getPointSheet()?.binding?.ivSelectedPoint?.visibility = View.GONE
    }
}
