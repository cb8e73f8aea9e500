/*
 * Draws a flat, single-line text button. The caller's colors and enabled flag go straight to the
 * Material button. Padding, corner radius and text styling come from AppTheme dimens and
 * typography, which are read inside Theme(themeMode).
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode
import androidx.compose.material.Button as MaterialButton

@Suppress("MagicNumber")
@Composable
fun Button(
    text: String,
    modifier: Modifier,
    buttonsColors: ButtonColors,
    enabled: Boolean,
    themeMode: ThemeMode = ThemeMode.Colored,
    onClick: () -> Unit,
) {
    // The dimens below are read inside this block, so they follow the chosen theme mode. The
    // default here is Colored, while LoadingButton defaults to Default.
    Theme(themeMode) {
        MaterialButton(
            onClick = { onClick() },
            modifier = modifier
                .testTag("Button.button")
                .padding(AppTheme.dimens.buttonPadding)
                .clip(RoundedCornerShape(AppTheme.dimens.cornerRadius)),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = buttonsColors,
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
        ) {
            // Content padding is zeroed above, so the label's own textPadding is the only
            // horizontal space inside the button.
            ButtonText(text)
        }
    }
}
