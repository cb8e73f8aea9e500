package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

import dialogs.MessageDialogBuilder

fun copyToClipboard(
    context: Context,
    content: String,
    label: String?,
) {
    val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces whatever primary clip was set before, and the label may be null.
    clipBoard.setPrimaryClip(ClipData.newPlainText(label, content))
}

fun showToast(
    context: Context,
    message: CharSequence,
): Toast {
    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    toast.show()

    // The toast is returned so callers can cancel it early.
    return toast
}

fun showMessageDialog(
    context: Context,
    message: String,
) {
    val builder = MessageDialogBuilder(context)
    // Dialog message
    builder.params.f = message
    // The OK button has no action of its own.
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
    val builder = MessageDialogBuilder(context)
    // The message becomes a plain String, while the title below keeps styled text via getText.
    val message = context.getString(msg)
    builder.setNegativeButton(R.string.cancel, NegativeClickListener(onNegativeButtonClick))
    val params = builder.params
    // Dialog title and message
    params.d = params.mContext.getText(title)
    params.f = message
    // The confirming button is labelled with the delete text.
    builder.setPositiveButton(R.string.delete, PositiveClickListener(onPositiveButtonClick))
    // Not cancelable
    params.k = false
    builder.create().show()
}
