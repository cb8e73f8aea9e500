/*
 * Holds the Compose kit's colour sets: text colours, surface fills, brand colours and border
 * colours, each with fixed light and dark instances except the borders. Theme picks among these
 * companions per ThemeMode, and Colored mode mixes the dark text set with the light fills and the
 * light brand set. The ColorType and Background instances are built positionally, so their
 * argument order must follow the constructor's parameter order.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color

/** Text and icon colours. */
public data class ColorType(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val disabled: Color,
    val disabledAlternative: Color,
    val inverse: Color,
    val ghost: Color,
    val icon: Color,
    val onAccent: Color,
    val link: Color,
) {
    public companion object {
        /**
         * The ten colours fill primary through link in declaration order; inserting or reordering
         * a parameter shifts every colour after it without any compile error, because all of them
         * share the Color type.
         */
        public val light: ColorType = ColorType(
            Color(0xFF000000), Color(0x99000000), Color(0x66000000), Color(0x4D000000), Color(0x33000000),
            Color(0xFFFFFFFF), Color(0x66000000), Color(0x99000000), Color(0xFFFFFFFF), Color(0xFF3D6FE0)
        )
        /**
         * Colored mode uses this set for text, paired with the light fills and the light brand
         * colours.
         */
        public val dark: ColorType = ColorType(
            Color(0xFFFFFFFF), Color(0x99FFFFFF), Color(0x66FFFFFF), Color(0x4DFFFFFF), Color(0x33FFFFFF),
            Color(0xFF000000), Color(0x66FFFFFF), Color(0x99FFFFFF), Color(0xFFFFFFFF), Color(0xFF7FA3F0)
        )
    }
}

/** Fills of surfaces and states. */
public data class Background(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val disabled: Color,
    val disabledFill: Color,
    val disabledAlternative: Color,
    val ghost: Color,
    val highlight: Color,
    val info: Color,
    val success: Color,
    val error: Color,
    val warning: Color,
    val listItem: Color,
    val inverse: Color,
    val card: Color,
    val overlay: Color,
) {
    public companion object {
        /**
         * Sixteen positional colours fill primary through overlay; a new Background field needs a
         * value in both light and dark, since no parameter has a default.
         */
        public val light: Background = Background(
            Color(0xFFFFFFFF), Color(0xFFF2F3F5), Color(0xFFE6E8EB), Color(0xFFE6E8EB), Color(0xFFD9DCE0),
            Color(0xFFF2F3F5), Color(0x0F000000), Color(0xFF3D6FE0), Color(0xFFDDE7FB), Color(0xFFDDF5E4),
            Color(0xFFFBE0E0), Color(0xFFFDF1D8), Color(0xFFF2F3F5), Color(0xFF1F2024), Color(0xFFFFFFFF),
            Color(0x66000000)
        )
        public val dark: Background = Background(
            Color(0xFF1F2024), Color(0xFF2B2D31), Color(0xFF393B40), Color(0xFF393B40), Color(0xFF45484E),
            Color(0xFF2B2D31), Color(0x1FFFFFFF), Color(0xFF7FA3F0), Color(0xFF23324F), Color(0xFF1E3A29),
            Color(0xFF4A2323), Color(0xFF4A3B1C), Color(0xFF2B2D31), Color(0xFFFFFFFF), Color(0xFF2B2D31),
            Color(0x99000000)
        )
    }
}

/** The brand colours a theme mode paints with. */
public data class ThemeColors(
    val primary: Color = Color.Unspecified,
    val secondary: Color = Color.Unspecified,
    val tint: Color = Color.Unspecified,
    val tintBackground: Color = Color.Unspecified,
    val accent: Color = Color.Unspecified,
    val accentFill: Color = Color.Unspecified,
    val onAccentFill: Color = Color.Unspecified,
    val background: Color = Color.Unspecified,
    val error: Color = Color.Unspecified,
    val light: Color = Color.Unspecified,
) {
    public companion object {
        /**
         * Named arguments set all ten fields here, so the Unspecified defaults matter only for
         * instances built with some fields left out.
         */
        public val light: ThemeColors = ThemeColors(
            primary = Color(0xFF3D6FE0), secondary = Color(0xFFFFFFFF), tint = Color(0xFF3D6FE0),
            tintBackground = Color(0xFFF2F3F5), accent = Color(0xFF3D6FE0), accentFill = Color(0xFFDDE7FB),
            onAccentFill = Color(0xFF3D6FE0), background = Color(0xFFDDE7FB), error = Color(0xFFE04B4B),
            light = Color(0xFFFFFFFF)
        )
        public val dark: ThemeColors = ThemeColors(
            primary = Color(0xFF7FA3F0), secondary = Color(0xFF1F2024), tint = Color(0xFF7FA3F0),
            tintBackground = Color(0xFF2B2D31), accent = Color(0xFF7FA3F0), accentFill = Color(0xFF23324F),
            onAccentFill = Color(0xFF7FA3F0), background = Color(0xFF23324F), error = Color(0xFFF07373),
            light = Color(0xFF1F2024)
        )
    }
}

/** Underline colours of the form inputs. */
public data class BorderColors(val normal: Color, val error: Color)
