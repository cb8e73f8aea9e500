package app.ui.listeners

// Branches of the merged ToggleClickListener that are the gui kit's own click hooks (kind 0 and
// kinds above 10), moved here unchanged under the name ToggleClickListenerInternals. No app call
// site uses them and they don't compile against what the build holds; the build leaves this file
// out.

import android.text.method.PasswordTransformationMethod
import android.view.View

class ToggleClickListenerInternals (val target: Any?, val action: Int) : View.OnClickListener {
    /**
     * Any action outside 0..10 goes to widgetClick. action must match the runtime type of target,
     * or the cast throws.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> togglePasswordVisibility()
            else -> widgetClick(v)
        }
    }

    private fun togglePasswordVisibility() {
        val callback = target as ConnectedCallback
        val textView = callback.textView
        if (textView != null) {
            // The cursor position is read before the transformation is swapped, because replacing
            // it can reset the selection.
            val selectionEnd = textView.selectionEnd
            // Switches between hidden and plain text, keeping the cursor position.
            if (textView.transformationMethod is PasswordTransformationMethod) {
                textView.transformationMethod = null
            } else {
                textView.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // selectionEnd is -1 when there is no selection, and passing that to setSelection
            // would throw.
            if (selectionEnd >= 0) {
                textView.setSelection(selectionEnd)
            }
            callback.refreshState()
        }
    }

    private fun widgetClick(v: View?) = ru.evtatia.sdk.gui.widget.b.c(target as ru.evtatia.sdk.gui.widget.b, v)
}
