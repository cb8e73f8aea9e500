/*
 * Lays out one list row: an optional icon, the style's text taking the spare width, and an
 * optional trailing model. Selection background, click handling and minimum height are all set on
 * the row's modifier chain.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import ru.evtatia.sdk.guiCompose.theme.AppTheme

/**
 * ListItem with a leading [primaryContent] icon, the [style]'s text and a [trailing] model.
 * A disabled item is dimmed and not clickable; a selected one gets the list item background.
 */
@Composable
fun ListItem(
    style: ListItemStyle,
    modifier: Modifier = Modifier,
    primaryContent: ListItemContent? = null,
    trailing: ListItemModel? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The order in this chain matters. The background comes before clickable, so the press
    // indication draws over it. Padding comes after clickable, so the touch area covers the padded
    // edges. A Large style raises the minimum height from heightM to heightL.
    Row(
        modifier = modifier
            .testTag("ListItem.root")
            .fillMaxWidth()
            .then(if (selected) Modifier.background(AppTheme.colors.background.listItem) else Modifier)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = AppTheme.dimens.spaceM)
            .heightIn(min = if (style is ListItemStyle.Large) AppTheme.dimens.heightL else AppTheme.dimens.heightM),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spaceM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        primaryContent?.ListItemIcon(enabled)
        // weight(1f) gives the text all the width the icon and trailing leave over, which pushes
        // trailing to the end. Only the text is dimmed to 0.3 alpha here; the icon and trailing
        // receive the enabled flag and handle it themselves.
        style.ListItemStyleContent(Modifier.weight(1f).alpha(if (enabled) 1f else .3f))
        trailing?.ListItemContent(Modifier, enabled)
    }
}
