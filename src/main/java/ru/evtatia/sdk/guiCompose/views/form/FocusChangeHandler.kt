/*
 * Focus listener that stores whether the field is focused in focusStore, then passes the same flag
 * to onFocusChange.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeHandler(
    private val onFocusChange: (Boolean) -> Unit,
    private val focusStore: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusStore.value = focusState.isFocused
        onFocusChange(focusState.isFocused)
    }
}
