package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color

/**
 * Entity containing colors used by the app.
 */
public data class YooColors(
    val type: ColorType = ColorType(
        Color.g, Color.g, Color.g, Color.g, Color.g,
        Color.g, Color.g, Color.g, Color.g, Color.g
    ),
    val background: Background = Background(
        Color.g, Color.g, Color.g, Color.g, Color.g, Color.g, Color.g, Color.g,
        Color.g, Color.g, Color.g, Color.g, Color.g, Color.g, Color.g, Color.g
    ),
    val theme: ThemeColors = ThemeColors()
) {

    /**
     * These are the prepared palettes; the constructor defaults put Color.g into every type and
     * background slot.
     */
    public companion object {

        public val light: YooColors = YooColors(ColorType.light, Background.light, ThemeColors.light)

        public val dark: YooColors = YooColors(ColorType.dark, Background.dark, ThemeColors.dark)
    }

    /**
     * This keeps type and background as they are and swaps only the theme colors.
     */
    public fun copyWithTheme(theme: ThemeColors): YooColors {
        return copy(theme = theme)
    }

}
