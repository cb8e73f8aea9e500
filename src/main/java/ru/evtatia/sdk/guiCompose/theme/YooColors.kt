package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color

/**
 * Entity containing colors used by the app.
 */
public data class YooColors(
    val type: ColorType = ColorType(
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified
    ),
    val background: Background = Background(
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified
    ),
    val theme: ThemeColors = ThemeColors()
) {

    /**
     * These are the prepared palettes; the constructor defaults put Color.Unspecified into every type and
     * background slot.
     */
    public companion object {

        public val light: YooColors = YooColors(ColorType.light, Background.light, ThemeColors.light)

        public val dark: YooColors = YooColors(ColorType.dark, Background.dark, ThemeColors.dark)
    }

    /** The type colours, as the text colours. */
    val text: ColorType get() = type

    /** The theme's primary and secondary, as the accent colours. */
    val accent: ThemeColors get() = theme

    /** Underlines: normal in the ghost type colour, error in the theme's error colour. */
    val border: BorderColors get() = BorderColors(normal = type.ghost, error = theme.error)

    /**
     * This keeps type and background as they are and swaps only the theme colors.
     */
    public fun copyWithTheme(theme: ThemeColors): YooColors {
        return copy(theme = theme)
    }

}
