/*
 * Draws a painter as a tinted icon centered on a filled circle whose size comes from the theme's
 * iconSize. drawIcon only chooses colors: the accent flag selects the theme background and tint,
 * or the ghost pair. It then passes them to drawIconContent, which does the layout. withPadding
 * limits the glyph to innerIconSize inside the circle.
 */
package ru.evtatia.sdk.guiCompose.views.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.AppTheme

@Composable
fun drawIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    withPadding: Boolean = false,
    accent: Boolean = true
) {
    // accent=false switches both background and tint to ghost colors, so these two lines must
    // change together.
    val bg = if (accent) AppTheme.colors.theme.background else AppTheme.colors.background.ghost
    val tint = if (accent) AppTheme.colors.theme.tint else AppTheme.colors.type.ghost
    drawIconContent(painter, withPadding, tint, bg, modifier)
}

@Composable
fun drawIconContent(
    painter: Painter,
    withPadding: Boolean,
    tint: Color,
    bg: Color,
    modifier: Modifier
) {
    val dimen = AppTheme.dimens
    // size is applied before background, so the circle fills exactly the iconSize square whatever
    // the painter's own size.
    Box(modifier.size(dimen.iconSize).background(bg, CircleShape)) {
        // The icon itself is only constrained to the inner size when requested
        val finalModifier = if (withPadding) Modifier.size(AppTheme.dimens.innerIconSize) else Modifier
        // Without withPadding no size is set here, so the glyph's size is left to Icon's own
        // sizing.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).then(finalModifier),
            tint = tint
        )
    }
}
