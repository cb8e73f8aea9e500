/*
 * Provides small circular icon and label widgets, all sized to the theme's icon size. The two
 * image variants (tinted and subtle) draw the painter directly and drop to 0.3 alpha when
 * disabled. The primary, secondary and no-background variants instead pick a foreground and
 * background colour pair from the current palette and hand it to one of two shared builders.
 * LabelWithBackground draws text and PainterBadge draws a tinted Icon, each centred in a Box
 * filled with a circle of the background colour. In those colour-pair variants the disabled state
 * swaps in the palette's disabled colours rather than changing alpha.
 */
package ru.evtatia.sdk.guiCompose.views.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

import ru.evtatia.sdk.guiCompose.theme.AppTheme

/**
 * Crops the painter to fill the icon-sized square and then clips it to a circle; disabled only
 * lowers opacity to 30%, so the painter keeps its own colours.
 */
@Composable
fun PainterIconTinted(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val dimen = AppTheme.LocalDimens.current
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .size(dimen.iconSize)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
        alpha = if (enabled) 1f else 0.3f
    )
}

/**
 * Unlike PainterIconTinted, this fits the whole painter inside the square with no clipping, so a
 * non-square image keeps its aspect ratio and may leave empty space.
 */
@Composable
fun PainterIconSubtle(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val dimen = AppTheme.LocalDimens.current
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(dimen.iconSize),
        contentScale = ContentScale.Fit,
        alpha = if (enabled) 1f else 0.3f
    )
}

/**
 * Filled style: when disabled, both colours change, text to palette.type.disabled and circle to
 * palette.background.disabledFill.
 */
@Composable
fun TextPrimary(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    LabelWithBackground(
        text = text,
        fg = if (enabled) palette.theme.onAccentFill else palette.type.disabled,
        bg = if (enabled) palette.theme.accentFill else palette.background.disabledFill,
        modifier = modifier
    )
}

/**
 * Shares TextPrimary's disabled pair; when enabled it uses the accent circle with onAccent text
 * instead of the accentFill pair.
 */
@Composable
fun TextSecondary(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    LabelWithBackground(
        text = text,
        fg = if (enabled) palette.type.onAccent else palette.type.disabled,
        bg = if (enabled) palette.theme.accent else palette.background.disabledFill,
        modifier = modifier
    )
}

/**
 * Only the text colour depends on enabled; the circle is transparent either way, so just the label
 * text is visible.
 */
@Composable
fun TextNoBackground(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    LabelWithBackground(
        text = text,
        fg = if (enabled) palette.theme.accent else palette.type.disabled,
        bg = Color.Transparent,
        modifier = modifier
    )
}

/**
 * Painter counterpart of TextPrimary with the same four colour choices; because PainterBadge tints
 * the Icon, the painter's own colours are replaced by fg.
 */
@Composable
fun PainterIconPrimary(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    PainterBadge(
        painter = painter,
        fg = if (enabled) palette.theme.onAccentFill else palette.type.disabled,
        bg = if (enabled) palette.theme.accentFill else palette.background.disabledFill,
        modifier = modifier
    )
}

/**
 * Painter counterpart of TextSecondary, using the same enabled and disabled colour choices.
 */
@Composable
fun PainterIconSecondary(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    PainterBadge(
        painter = painter,
        fg = if (enabled) palette.type.onAccent else palette.type.disabled,
        bg = if (enabled) palette.theme.accent else palette.background.disabledFill,
        modifier = modifier
    )
}

/**
 * The background stays Color.Transparent whether or not the icon is enabled; only the tint switches to the
 * disabled colour.
 */
@Composable
fun PainterIconNoBackground(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val palette = AppTheme.LocalColors.current
    PainterBadge(
        painter = painter,
        fg = if (enabled) palette.theme.accent else palette.type.disabled,
        bg = Color.Transparent,
        modifier = modifier
    )
}

/**
 * Has no default modifier, so every caller must pass one; the caller's modifier comes first and is
 * then sized to the theme icon size with a circular bg fill behind the centred text.
 */
@Composable
fun LabelWithBackground(
    text: String,
    fg: Color,
    bg: Color,
    modifier: Modifier
) {
    val dimen = AppTheme.LocalDimens.current
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(dimen.iconSize)
            .background(
                color = bg,
                shape = CircleShape
            )
    ) {
        // maxLines = 1 keeps the label on a single line inside the fixed-size circle.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = fg,
            maxLines = 1,
            style = AppTheme.LocalTypography.current.iconText
        )
    }
}

/**
 * Same layout as LabelWithBackground, but the content is an Icon tinted with fg.
 */
@Composable
fun PainterBadge(
    painter: Painter,
    fg: Color,
    bg: Color,
    modifier: Modifier
) {
    val dimen = AppTheme.LocalDimens.current
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(dimen.iconSize)
            .background(
                color = bg,
                shape = CircleShape
            )
    ) {
        // contentDescription is null and no parameter sets it, so the icon carries no
        // accessibility description.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = fg
        )
    }
}
