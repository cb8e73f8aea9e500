/*
 * Builds the text area of a list item from a ListItemStyle. The style's subtype picks either a
 * single line or a title above a subtitle, and both paths pass enabled as true to
 * ListItemTextColored and ListItemSecondaryText.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun ListItemText(
    text: String,
    modifier: Modifier
) {
    ListItemTextColored(
        text = text,
        modifier = modifier,
        enabled = true
    )
}

@Composable
private fun ListItemWithSubtitle(
    title: String,
    subtitle: String,
    modifier: Modifier
) {
    // The caller's modifier is set on this Column, so both lines stack top-start inside the bounds
    // it gives.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        ListItemTextColored(
            text = title,
            enabled = true
        )
        ListItemSecondaryText(
            text = subtitle,
            enabled = true
        )
    }
}

@Composable
internal fun ListItemStyle.ListItemStyleContent(
    modifier: Modifier
) {
    // Default shows only its title, while Large also carries a subtitle and so uses the two-line
    // column.
    when (this) {
        is ListItemStyle.Default -> ListItemText(
            text = title,
            modifier = modifier
        )

        is ListItemStyle.Large -> ListItemWithSubtitle(
            title = title,
            subtitle = subtitle,
            modifier = modifier
        )
    }
}
