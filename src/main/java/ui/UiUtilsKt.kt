/*
 * Small Context-based UI helpers that put plain text on the system clipboard, or build a toast or
 * an AlertDialog and show it at once.
 */
package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

import androidx.appcompat.app.AlertDialog
import ru.obtavia.app.R

fun copyToClipboard(
    context: Context,
    content: String,
    label: String?,
) {
    val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The new clip replaces any previous primary clip. The label is its description and may be
    // null.
    clipBoard.setPrimaryClip(ClipData.newPlainText(label, content))
}

fun showToast(
    context: Context,
    message: CharSequence,
): Toast {
    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    toast.show()

    // Returned so that callers can cancel the toast later; Fragment.makeToast passes it on to its
    // own caller.
    return toast
}

fun showMessageDialog(
    context: Context,
    message: String,
) {
    val builder = AlertDialog.Builder(context)
    // Dialog message
    builder.setMessage(message)
    // The OK handler is empty because the AlertDialog button already closes the dialog by itself.
    builder.setPositiveButton(R.string.defaultOkText) { _, _ ->
    }
    builder.create().show()
}

fun showConfirmDialog(
    context: Context,
    @StringRes msg: Int,
    @StringRes title: Int,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit,
) {
    val builder = AlertDialog.Builder(context)
    // The message is resolved with getString while the title uses getText, so only the title keeps
    // styled text.
    val message = context.getString(msg)
    builder.setNegativeButton(R.string.cancel, NegativeClickListener(onNegativeButtonClick))
    // Dialog title and message
    builder.setTitle(context.getText(title))
    builder.setMessage(message)
    // The confirm button is labeled with the delete string, whatever action the callback performs.
    builder.setPositiveButton(R.string.delete, PositiveClickListener(onPositiveButtonClick))
    // Not cancelable
    builder.setCancelable(false)
    // Since the dialog cannot be cancelled, the user must press one of the two buttons to close
    // it.
    builder.create().show()
}
