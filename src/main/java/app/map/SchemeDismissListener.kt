/*
 * Clears the map view model's current coordinates when the dialog is dismissed.
 */
package app.map

import android.content.DialogInterface

class SchemeDismissListener(private val fragment: RouteFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.mapViewModel.currentCoordinates.value = null
    }
}
