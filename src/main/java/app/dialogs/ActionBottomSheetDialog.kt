/*
 * Bottom sheet with a fixed message, where confirm runs onConfirm and then dismisses, and cancel
 * only dismisses.
 */
package app.dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.obtavia.app.R

class ActionBottomSheetDialog(
    context: Context,
    val onConfirm: () -> Unit
) : BottomSheetDialog(context) {
    /**
     * Built by DialogBindingInflater on first read, which the init block triggers, with no thread
     * locking.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE, DialogBindingInflater(this))

    init {
        binding.messageText.text = this.context.getText(R.string.action_sheet_message)
        binding.confirmButton.setOnClickListener {
            onConfirm()
            dismiss()
        }
        binding.cancelText.setOnClickListener { dismiss() }
        window?.clearFlags(2)
        setContentView(binding.rootLayout)
    }
}
