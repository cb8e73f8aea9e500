/*
 * Lays out a top bar's contents inside the caller's row: an optional clickable navigation icon
 * with its spacer, then an actions row that takes all leftover width, then a trailing row. All of
 * them are tinted through the content colour locals with the colour passed as backgroundColor.
 */
package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import ru.evtatia.sdk.guiCompose.theme.AppTheme

/**
 * No title is drawn in this bar; contentDescription only serves as the navigation icon's accessibility
 * label.
 */
@Composable
internal fun RowScope.TopBarWithBackground(
    backgroundColor: Color,
    navigationIcon: Painter?,
    actions: @Composable (RowScope.() -> Unit),
    trailing: @Composable (RowScope.() -> Unit),
    contentDescription: String?,
    onNavigationClick: () -> Unit
) {

    // Children inherit this colour at full alpha, overriding the default emphasis.
    CompositionLocalProvider(
        LocalContentColor provides backgroundColor,
        LocalContentAlpha provides 1f
    ) {
        // Dimensions are read from the theme's composition local, so the gaps follow whatever
        // AppTheme dimens are provided above.
        val dimens = AppTheme.LocalDimens.current

        // Without an icon, neither it nor its spacer is emitted, so the actions start at the
        // leading edge.
        if (navigationIcon != null) {
            // The test tag lets UI tests find this icon, and the unbounded ripple may draw beyond
            // the icon's bounds.
            Icon(
                painter = navigationIcon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .testTag("TopBar.navigation")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onNavigationClick
                    )
            )

            // This spacer has no size of its own; its end padding alone makes the iconSpacing gap.
            Spacer(modifier = Modifier.padding(end = dimens.iconSpacing))
        }


        // weight(1f) is available because this is a RowScope extension, and it pushes the trailing
        // row to the end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            actions()
        }


        // This row has no weight, so it takes its content's width, with itemSpacing between
        // trailing items.
        Row(

            horizontalArrangement = Arrangement.spacedBy(dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            trailing.invoke(this)

        }
    }
}
