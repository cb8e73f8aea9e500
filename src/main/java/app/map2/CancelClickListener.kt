/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package app.map2

import android.content.DialogInterface

/** Closes the dialog. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
