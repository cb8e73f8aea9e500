/*
 * Text-change handler for a code field that passes the first inputRegex match in the new value to
 * onMatch.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.ui.text.input.TextFieldValue

class PatternMatchCallback(
    private val text: String,
    private val maxLength: Int,
    private val onMatch: (String) -> Unit
) : Function1<TextFieldValue, Unit> {

    /**
     * The length check uses the text captured at construction, not the incoming value, so one
     * over-long state blocks further updates.
     */
    override fun invoke(textField: TextFieldValue) {
        val value = textField.text
        // New input is ignored once the current text exceeds the limit
        val allowedInput = if (text.length <= maxLength) value else null
        if (allowedInput != null) {
            val matchResult = inputRegex.find(allowedInput)
            onMatch(matchResult?.value.toString())
        }
    }
}
