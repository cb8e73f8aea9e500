package ru.evtatia.sdk.guiCompose.views.buttons

import Y.T_2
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
    // Color.f fills both background slots.
    return Button(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            Color.f,
            AppTheme.LocalYooColors.current.theme.primary,
            Color.f,
            AppTheme.LocalYooColors.current.type.disabled,
        ),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * With the defaults, a call passing only text and onClick gets a disabled button that shows
 * loading.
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
        colors = ButtonDefaults.buttonColors(
            T_2.g().theme.primary,
            T_2.g().type.inverse,
            T_2.g().background.disabled,
            T_2.g().type.disabled
        ),
        enabled = enabled,
        loading = loading,
        theme = ThemeMode.Inverse,
        onClick = onClick,
    )
}

/**
 * Because contentColor comes last, onClick cannot be a trailing lambda and must be named. Its
 * default is read from the theme at the call site.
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
    return LoadingButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor,
            contentColor,
            AppTheme.LocalYooColors.current.background.disabled,
            AppTheme.LocalYooColors.current.type.disabled
        ),
        enabled = enabled,
        loading = loading,
        theme = ThemeMode.Inverse,
        onClick = onClick,
    )

}
