/*
 * Provides ready-made button variants that read the current `YooColors` from composition and turn
 * them into Material `ButtonColors`. `TextButton` passes them to `Button`; the other two pass them
 * to `LoadingButton` with `ThemeMode.Inverse`. Only the colour choices and the defaults differ
 * between variants.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode

@Composable
public fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The positional colors are background, content, disabled background and disabled content.
    // Color.Transparent fills both background slots.
    return Button(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            Color.Transparent,
            AppTheme.LocalYooColors.current.theme.primary,
            Color.Transparent,
            AppTheme.LocalYooColors.current.type.disabled,
        ),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * `enabled` defaults to false and `loading` to true. A caller that omits them gets a disabled
 * button that is flagged as loading.
 */
@Composable
public fun InverseButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    loading: Boolean = true,
    onClick: () -> Unit,
) {
    return LoadingButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            AppTheme.LocalYooColors.current.theme.primary,
            AppTheme.LocalYooColors.current.type.inverse,
            AppTheme.LocalYooColors.current.background.disabled,
            AppTheme.LocalYooColors.current.type.disabled
        ),
        enabled = enabled,
        loading = loading,
        themeMode = ThemeMode.Inverse,
        onClick = onClick,
    )
}

/**
 * The default `contentColor` is read from the composition at the call site. Only the fill has no
 * default. The same enabled and loading defaults apply as in `InverseButton`.
 */
@Composable
public fun ColoredButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    loading: Boolean = true,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color = AppTheme.LocalYooColors.current.type.inverse,
) {
    // The disabled background and disabled content colours match `InverseButton`'s, so the two
    // variants look the same when disabled.
    return LoadingButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            containerColor,
            contentColor,
            AppTheme.LocalYooColors.current.background.disabled,
            AppTheme.LocalYooColors.current.type.disabled
        ),
        enabled = enabled,
        loading = loading,
        themeMode = ThemeMode.Inverse,
        onClick = onClick,
    )

}
