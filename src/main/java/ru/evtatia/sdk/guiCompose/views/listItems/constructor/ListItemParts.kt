package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.AppTheme

/** The trailing part of a ListItem; Large goes beside a Large style in one row. */
open class ListItemDetail(val model: ListItemModel) {
    class Large(model: ListItemModel) : ListItemDetail(model)
}

/** One line of body text in [color], cut with an ellipsis. */
@Composable
internal fun ConstructorText(text: String, modifier: Modifier, color: Color) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = AppTheme.typography.body,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
internal fun SlotElement(model: ListItemModel, enabled: Boolean) {
    model.ListItemContent(Modifier, enabled)
}

@Composable
internal fun DetailElement(detail: ListItemDetail, modifier: Modifier, enabled: Boolean) {
    detail.model.ListItemContent(modifier, enabled)
}

/** The style's title (and subtitle), dimmed when disabled; nothing for a null style. */
@Composable
internal fun ListItemLabel(style: ListItemStyle?, modifier: Modifier, enabled: Boolean) {
    style?.ListItemStyleContent(modifier.alpha(if (enabled) 1f else .3f))
}

/** Caption in the secondary type colour, or the disabled one. */
@Composable
internal fun ListItemSecondaryText(text: String, enabled: Boolean) {
    Text(
        text = text,
        color = if (enabled) AppTheme.colors.type.secondary else AppTheme.colors.type.disabled,
        style = AppTheme.typography.caption1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/** A hairline along the bottom of the item. */
@Composable
internal fun BoxScope.ListItemDivider() {
    Divider(modifier = Modifier.align(Alignment.BottomStart), color = AppTheme.colors.background.ghost)
}
