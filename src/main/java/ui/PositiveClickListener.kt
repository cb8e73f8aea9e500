/*
 * Dialog click listener that ignores the dialog and the button id and runs the callback.
 */
package ui

import android.content.DialogInterface

class PositiveClickListener(private val callback: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        callback.invoke()
    }
}
