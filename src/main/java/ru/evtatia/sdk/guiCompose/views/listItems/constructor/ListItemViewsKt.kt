/*
 * Composables for list item rows: a background box centered vertically in its row, and two text
 * composables that read typography and colors from the theme's composition locals. Both text
 * composables show one line by default, two when multiline is true, and end cut-off text with an
 * ellipsis.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.AppTheme

/**
 * Has to be called inside a Row, because align(CenterVertically) is only available on RowScope.
 */
@Composable
fun RowScope.ListItemBackground() {
    val dimensions = AppTheme.LocalDimens.current
    val colors = AppTheme.LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .size(dimensions.backgroundSize)
            .background(color = colors.background.listItem)
            .align(alignment = Alignment.CenterVertically)
    )
}

@Composable
fun ListItemText(text: String, modifier: Modifier = Modifier, multiline: Boolean = false) {
    val typography = AppTheme.LocalTypography.current
    Text(
        text = text,
        modifier = modifier,
        style = typography.caption1,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (!multiline) 1 else 2
    )
}

/**
 * The default color is read from the theme where the call is made; when enabled is false, the
 * theme's disabled color is used in its place.
 */
@Composable
fun ListItemTextColored(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.LocalColors.current.type.primary,
    multiline: Boolean = false,
    enabled: Boolean = true,
) {
    val typography = AppTheme.LocalTypography.current
    Text(
        text = text,
        modifier = modifier,
        color = if (enabled) color else AppTheme.LocalColors.current.type.disabled,
        style = typography.bodyMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (!multiline) 1 else 2
    )
}
