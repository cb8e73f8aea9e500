package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemContent
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemModel
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle

/**
 * Composable action item
 * @param title item title
 * @param modifier modifier
 * @param painter icon painter, null - no icon
 * @param withTrailing with trailing item
 * @param enabled enabled
 * @param selected selected
 * @param onClick on click action
 */
@Composable
fun ActionItem(
    title: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    withTrailing: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) = ListItem(
    style = ListItemStyle.Default(title = title),
    modifier = modifier,
    primaryContent = painter?.let { ListItemContent.VectorPrimary(it) },
    trailing = if (withTrailing) ListItemModel.Empty else null,
    enabled = enabled,
    selected = selected,
    onClick = onClick,
)
