package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily

/** The kit's font family. */
public val AppFonts: FontFamily = FontFamily.SansSerif

public val LocalColors: ProvidableCompositionLocal<YooColors> = staticCompositionLocalOf { YooColors.light }
public val LocalDimens: ProvidableCompositionLocal<Dimens> = staticCompositionLocalOf { Dimens() }
public val LocalTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }

/**
 * How a view is painted: Default on the light palette, Inverse and AlwaysBlack on the dark one,
 * Colored with light type on the brand colour.
 */
public enum class ThemeMode { Colored, Default, Inverse, AlwaysBlack }

/** Provides the palette and typography of [themeMode] to [content]. */
@Composable
public fun Theme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val colors = when (themeMode) {
        ThemeMode.Default -> YooColors.light
        ThemeMode.Colored -> YooColors(ColorType.dark, Background.light, ThemeColors.light)
        ThemeMode.Inverse, ThemeMode.AlwaysBlack -> YooColors.dark
    }
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides Typography(color = colors.type.primary),
        content = content
    )
}

/** The current theme values, read inside a composition. */
public object AppTheme {

    public val LocalColors: ProvidableCompositionLocal<YooColors> get() = ru.evtatia.sdk.guiCompose.theme.LocalColors
    public val LocalYooColors: ProvidableCompositionLocal<YooColors> get() = LocalColors
    public val LocalDimens: ProvidableCompositionLocal<Dimens> get() = ru.evtatia.sdk.guiCompose.theme.LocalDimens
    public val LocalTypography: ProvidableCompositionLocal<Typography> get() =
        ru.evtatia.sdk.guiCompose.theme.LocalTypography

    public val colors: YooColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    public val dimens: Dimens
        @Composable @ReadOnlyComposable get() = LocalDimens.current

    public val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}
