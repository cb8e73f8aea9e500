package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode

/**
 * Constructed ListItem composable with required [ListItemStyle] and optional views.
 *
 * @param contentElement     style of content element with data for content
 * @param modifier           modifier for widget
 * @param slot               slot element
 * @param detail             detail element
 * @param selected           enabled state; false - item is dimmed and not clickable
 * @param divider            visibility for divider
 * @param onClick            invokes when list item is clicked
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun ListItem(
    contentElement: ListItemStyle,
    modifier: Modifier = Modifier,
    slot: ListItemModel? = null,
    detail: ListItemDetail? = null,
    selected: Boolean = true,
    divider: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Large picks heightL and spaceM paddings. Every other style uses heightM and spaceS.
    val isLarge = contentElement is ListItemStyle.Large
    Theme(ThemeMode.Colored) {
        //root
        Row(
            modifier = modifier
                .testTag("ListItem.root")
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = selected,
                    onClick = onClick
                )
                .padding(start = AppTheme.dimens.spaceM)
                .heightIn(min = if (isLarge) AppTheme.dimens.heightL else AppTheme.dimens.heightM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //slot item
            slot?.let {
                Box(
                    modifier = Modifier
                        .padding(
                            top = if (isLarge) AppTheme.dimens.spaceM else AppTheme.dimens.spaceS,
                            end = AppTheme.dimens.spaceM,
                            bottom = if (isLarge) AppTheme.dimens.spaceM else AppTheme.dimens.spaceS
                        )
                        .align(Alignment.CenterVertically)
                ) {
                    // The slot receives selected so it can dim with the rest of the row.
                    SlotElement(it, selected)
                }
            }

            //content and detail
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = if (isLarge) AppTheme.dimens.heightL else AppTheme.dimens.heightM)
            ) {
                // ListItemSlot runs in BoxScope so its row can be aligned to CenterStart.
                ListItemSlot(
                    style = contentElement,
                    detail = detail,
                    selected = selected
                )

                //divider
                if (divider) ListItemDivider()
            }
        }
    }
}

/**
 * Present large content and its detail in single row.
 *
 * @param style     style for element
 * @param content   detail element
 * @param modifier  modifier for detail element
 * @param enabled   active status indicator
 */
@Composable
fun RowScope.ListItemRow(
    style: ListItemStyle.Large,
    content: ListItemDetail.Large,
    modifier: Modifier,
    enabled: Boolean
) {
    // Disabled rows are dimmed to 0.3 alpha rather than hidden.
    val model = Modifier
        .weight(1f)
        .alpha(alpha = if (enabled) 1f else .3f)

    Column(modifier = model) {
        Row {
            // The label is passed enabled = true because dimming comes from the column's alpha,
            // not from the label.
            ListItemLabel(style, Modifier.weight(1f), enabled = true)
            // This modifier comes from ListItemSlot and carries the measured content height.
            DetailElement(content, modifier, enabled)
        }
    }
}

/**
 * Content and detail part of the list item.
 *
 * @param style         predefined style for element
 * @param detail        detail element
 * @param selected      enable/disable interaction with element
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun BoxScope.ListItemSlot(
    style: ListItemStyle,
    detail: ListItemDetail? = null,
    selected: Boolean
) {
    val isLarge = style is ListItemStyle.Large
    // measured height of the content, in dp
    val large = remember { mutableStateOf(Float.MAX_VALUE) }
    // Until the first layout reports a size, the detail is asked for Float.MAX_VALUE dp, which the
    // incoming height constraints clamp.
    val density = LocalDensity.current.density

    // Only Large rows get vertical padding. Other rows rely on the minimum heightM set by the
    // caller.
    val paddingTop = if (isLarge) AppTheme.dimens.spaceM else 0.dp
    val paddingBottom = if (isLarge) AppTheme.dimens.spaceM else 0.dp

    val params = Modifier
        .padding(top = paddingTop, end = AppTheme.dimens.spaceM, bottom = paddingBottom)
        .fillMaxWidth()
        .onGloballyPositioned {
            // Converts the measured height from pixels to dp: 144 px at density 3 gives 48 dp. The
            // size is taken after the padding, so it excludes the top and bottom spaceM. Writing
            // the state recomposes the row, and the detail then takes this height.
            large.value = (it.size.height / density)
        }

    Row(
        modifier = params.align(Alignment.CenterStart),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The single-row layout needs both a Large style and a Large detail. Any other mix falls
        // back to content plus an optional detail. The cast below cannot fail because isLarge was
        // checked.
        if (isLarge && detail is ListItemDetail.Large) {
            ListItemRow(
                style = style as ListItemStyle.Large,
                content = detail,
                modifier = Modifier
                    .height(large.value.dp)
                    .padding(start = AppTheme.dimens.spaceS),
                enabled = selected
            )
        } else {
            // weight(1f) makes the content fill the remaining width, which pushes the detail to
            // the end.
            style.ListItemStyleContent(
                Modifier
                    .weight(1f)
                    .alpha(alpha = if (selected) 1f else .3f)
            )
            if (detail != null) {
                DetailElement(
                    detail,
                    Modifier
                        .height(large.value.dp)
                        .padding(start = AppTheme.dimens.spaceS)
                        .align(Alignment.CenterVertically),
                    selected
                )
            }
        }
    }
}
