/*
 * Defines the app's text styles as one immutable set built from a shared font family and colour.
 * Each style's default is computed from the `fontFamily` and `color` parameters before it. Passing
 * a new colour or font to the constructor therefore restyles every style that is not passed
 * explicitly. `copy(color = ...)` does not do this, because a data class copy reuses the current
 * style values. The short names at the end are getters over the base styles, so they always follow
 * whatever those styles hold.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Line height is set per style next to font size. For example, `header` uses 50 on 50 sp, so it
 * adds no extra leading, while `display1` uses 64 on 60 sp. The caption styles use negative letter
 * spacing to tighten the text.
 */
public data class Typography(
    val fontFamily: FontFamily = AppFonts,
    val color: Color = ColorType.light.primary,
    val header: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 50.sp,
        lineHeight = 50.sp,
        color = color
    ),
    val display1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 60.sp,
        lineHeight = 64.sp,
        color = color,
        letterSpacing = 0.82.sp
    ),
    val display2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 48.sp,
        lineHeight = 52.sp,
        color = color
    ),
    val title1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 34.sp,
        lineHeight = 40.sp,
        color = color
    ),
    val title2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 25.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.36.sp,
        color = color
    ),
    val title3: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 19.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.38.sp,
        color = color
    ),
    val headline1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 13.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.20.sp,
        color = color
    ),
    val headline2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.4.sp,
        color = color
    ),
    val body: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.2.sp,
        color = color
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.2.sp,
        color = color
    ),
    val caption1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        letterSpacing = -0.08.sp,
        color = color
    ),
    val caption1Medium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        letterSpacing = -0.08.sp,
        color = color
    ),
    val caption2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        lineHeight = 13.sp,
        letterSpacing = 0.07.sp,
        color = color
    ),
    val captionBar: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = -0.08.sp,
        color = color
    )
) {
    // The kit's views read these names; each is one of the styles above.
    val title: TextStyle get() = title2
    // These aliases are computed properties, not constructor fields. They are left out of
    // `equals`, `hashCode`, `copy` and destructuring, and cannot be overridden on their own.
    val subtitle: TextStyle get() = body
    val button: TextStyle get() = bodyMedium
    val caption: TextStyle get() = caption1
    // `caption`, `bodySmall` and `textSmallNormal` all return `caption1`, so changing `caption1`
    // changes all three at once.
    val bodySmall: TextStyle get() = caption1
    val textLarge: TextStyle get() = body
    val textSmallNormal: TextStyle get() = caption1
    val iconText: TextStyle get() = caption1Medium
}
