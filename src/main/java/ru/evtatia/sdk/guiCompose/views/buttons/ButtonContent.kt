/*
 * Draws a button's label on one line using the theme's `bodyMedium` style and button padding. The
 * label is ellipsized when it does not fit, and the tag lets tests find it.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.AppTheme

public class ButtonContent(public val text: String) {

    /**
     * Clearing the style colour lets Material `Text` fall back to the surrounding content colour,
     * which the enclosing button sets.
     */
    @Composable
    operator fun invoke(scope: RowScope) = scope.run {
        // The style's color is replaced by Color.Unspecified, whatever the typography color is.
        Text(
            text = text,
            modifier = Modifier
                .testTag("Button.text")
                .padding(horizontal = AppTheme.LocalDimens.current.buttonTextPadding),
            style = AppTheme.LocalTypography.current.bodyMedium.copy(color = Color.Unspecified),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
