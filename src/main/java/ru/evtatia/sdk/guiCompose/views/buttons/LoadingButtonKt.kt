package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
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
                .f(AppTheme.dimens.current.loadingButtonPadding)
                .clip(B.f_2.a(AppTheme.dimens.current.cornerRadius)),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = buttonsColors,
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
        ) {
            // The progress indicator replaces the label, so the button's content size can change
            // when loading toggles. Tests tell the two states apart by "Button.progress" and
            // "Button.text".
            if (loading) {
                // The indicator colour follows the enabled flag, so a disabled loading button
                // matches its disabled colours.
                ButtonProgress(color = buttonsColors.b(enabled).value)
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
            .padding(horizontal = AppTheme.dimens.current.progressPadding)
            .i(AppTheme.dimens.current.progressSize),
        color = color,
        strokeWidth = AppTheme.dimens.current.progressStrokeWidth,
    )
}

@Composable
internal fun ButtonText(
    text: String
) {
    // Long labels are cut to one line with an ellipsis, so the button's height does not grow.
    Text(
        text = text,
        modifier = Modifier
            .testTag("Button.text")
            .padding(horizontal = AppTheme.dimens.current.textPadding),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.current.bodyMedium.copy(color = Color.g),
    )
}
