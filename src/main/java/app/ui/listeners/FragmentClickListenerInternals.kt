package app.ui.listeners

// Moved out of FragmentClickListener (its action 0): the end-icon delegate of the material library's
// text field (ClearableInput = the clear-text icon's internals), which the library's public API does
// not expose and which no app screen constructs the listener for. Not compiled; kept unchanged.
class FragmentClickListenerInternals(val target: Any?) {
    private fun clearInput() {
        val input = target as ClearableInput
        val editText = input.editText
        // With no EditText the click does nothing, not even refreshState.
        if (editText != null) {
            val text = editText.text
            if (text != null) {
                text.clear()
            }
            // refreshState runs even when the text is null and nothing was cleared.
            input.refreshState()
        }
    }

}
