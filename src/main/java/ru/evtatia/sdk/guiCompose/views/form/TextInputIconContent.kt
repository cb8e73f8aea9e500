/*
 * Draws an icon that clears the text field: a click runs ClearTextAction, which hands an empty
 * string to input. Clicks are accepted only while isEnabled holds, and they show an unbounded
 * ripple. The interaction source is remembered, so it stays the same across recompositions. The
 * icon carries a test tag for UI tests and is tinted with the theme tint.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import ru.evtatia.sdk.guiCompose.theme.AppTheme

internal class TextInputIconContent(
    private val isEnabled: Boolean,
    private val input: (String) -> Unit
) {

    @Composable
    @Suppress("FunctionName")
    operator fun invoke() {
        Icon(
            painter = painterResource(id = 2131230997),
            contentDescription = null,
            modifier = Modifier
                .testTag("TextInputView.action")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    enabled = isEnabled,
                    onClick = ClearTextAction(input)
                ),
            tint = AppTheme.colors.theme.tint
        )
    }
}
