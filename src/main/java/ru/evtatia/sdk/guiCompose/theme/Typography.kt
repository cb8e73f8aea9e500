package ru.evtatia.sdk.guiCompose.theme

import E.g_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each style default reads fontFamily and color from the parameters above it, because Kotlin
 * evaluates default arguments in order. Passing only a new fontFamily or color therefore restyles
 * every entry that is not itself passed. A style passed in explicitly keeps its own values. The
 * header has its line height equal to its font size (50 sp on 50 sp), so it gets no extra leading.
 * Body and bodyMedium share size, line height and spacing and differ only in weight. The same
 * holds for caption1 and caption1Medium.
 */
public data class Typography(
    val fontFamily: FontFamily = AppFonts,
    val color: Color = ColorType.light.primary,
    val header: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 50.sp,
        lineHeight = 50.sp,
        color = color
    ),
    val display1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 60.sp,
        lineHeight = 64.sp,
        color = color,
        letterSpacing = g_2.s(0.82)
    ),
    val display2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 48.sp,
        lineHeight = 52.sp,
        color = color
    ),
    val title1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 34.sp,
        lineHeight = 40.sp,
        color = color
    ),
    val title2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 25.sp,
        lineHeight = 28.sp,
        letterSpacing = g_2.s(0.36),
        color = color
    ),
    val title3: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 19.sp,
        lineHeight = 24.sp,
        letterSpacing = g_2.s(0.38),
        color = color
    ),
    val headline1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.h,
        fontSize = 13.sp,
        lineHeight = 18.sp,
        letterSpacing = g_2.s(0.20),
        color = color
    ),
    val headline2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.f,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = g_2.s(0.4),
        color = color
    ),
    val body: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.f,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = g_2.s(0.2),
        color = color
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.g,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = g_2.s(0.2),
        color = color
    ),
    val caption1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.f,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        letterSpacing = g_2.s(-0.08),
        color = color
    ),
    val caption1Medium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.g,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        letterSpacing = g_2.s(-0.08),
        color = color
    ),
    val caption2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.f,
        fontSize = 11.sp,
        lineHeight = 13.sp,
        letterSpacing = g_2.s(0.07),
        color = color
    ),
    val captionBar: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.g,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = g_2.s(-0.08),
        color = color
    )
)
