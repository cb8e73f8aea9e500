/*
 * Keyboard action callback that hides the software keyboard when it fires, and does nothing if the
 * controller is null.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class ClearActionHandler(
    private val state: SoftwareKeyboardController?
) : Function1<KeyboardActionScope, Unit> {

    override fun invoke(receiver: KeyboardActionScope) {
        state?.hide()
    }
}
