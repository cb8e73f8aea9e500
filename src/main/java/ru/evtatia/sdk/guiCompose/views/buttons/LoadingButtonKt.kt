/*
 * Builds a text button that shows a spinner in place of its label while loading. It also defines
 * the spinner and label composables that Button uses too. Both buttons share the Material setup,
 * the test tag and zero elevation. They differ only in their padding dimen and default theme mode.
 * The loading flag just blocks the click callback. Enabled state and colors stay the same, so a
 * loading button still looks clickable.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode
import androidx.compose.material.Button as MaterialButton

@Suppress("MagicNumber")
@Composable
fun LoadingButton(
    text: String,
    modifier: Modifier,
    buttonsColors: ButtonColors,
    loading: Boolean,
    enabled: Boolean,
    themeMode: ThemeMode = ThemeMode.Default,
    onClick: () -> Unit,
) {
    Theme(themeMode) {
        MaterialButton(
            // clicks are ignored while loading
            onClick = { if (!loading) onClick() },
            modifier = modifier
                .testTag("Button.button")
                .padding(AppTheme.dimens.loadingButtonPadding)
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius)),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = buttonsColors,
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
        ) {
            if (loading) {
                // The spinner takes the same content color the label would get in this enabled
                // state, so switching to loading keeps the color.
                ButtonProgress(color = buttonsColors.contentColor(enabled).value)
            } else {
                ButtonText(text = text)
            }
        }
    }
}

@Composable
internal fun ButtonProgress(
    color: Color,
) {
    CircularProgressIndicator(
        modifier = Modifier
            .testTag("Button.progress")
            .padding(horizontal = AppTheme.dimens.progressPadding)
            .size(AppTheme.dimens.progressSize),
        color = color,
        strokeWidth = AppTheme.dimens.progressStrokeWidth,
    )
}

@Composable
internal fun ButtonText(
    text: String
) {
    // Long labels stay on one line and end in an ellipsis instead of growing the button.
    Text(
        text = text,
        modifier = Modifier
            .testTag("Button.text")
            .padding(horizontal = AppTheme.dimens.textPadding),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.bodyMedium.copy(color = Color.Unspecified),
    )
}
