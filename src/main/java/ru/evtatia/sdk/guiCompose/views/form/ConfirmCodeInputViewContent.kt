package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

internal class ConfirmCodeInputViewContent(
    private val text: String,
    private val input: (String) -> Unit,
    private val modifier: Modifier,
    private val title: String?,
    private val subtitle: String?,
    private val hint: String?,
    private val isActive: Boolean,
    private val isError: Boolean,
    private val onFocusChange: (Boolean) -> Unit,
    private val visualTransformation: VisualTransformation,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val singleLine: Boolean,
    private val maxLines: Int
) {

    @Composable
    @Suppress("FunctionName")
    operator fun invoke() {
        // Arguments are passed by position, so they must follow TextInputView's parameter order.
        // title, subtitle and hint share the type String?, and a reorder there would swap them
        // without a compile error.
        // In that order (hint, labelText, errorText, enabled, readOnly) title is the label,
        // subtitle the error line while isError holds, and the field stays editable.
        TextInputView(
            text,
            input,
            modifier,
            hint,
            title,
            subtitle.takeIf { isError },
            isActive,
            false,
            onFocusChange,
            visualTransformation,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines
        )
    }
}
