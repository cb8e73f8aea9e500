/*
 * Renders a Material top app bar whose content is composed under a chosen theme mode. The title
 * overload of TopBar turns the title into a single-line Text, passes it as the actions slot and
 * hands everything else unchanged to the slot-based overload. That overload works out the padding
 * and elevation, draws TopAppBar, and composes TopBarWithBackground inside Theme. The two
 * WithDefaults functions fill in theme colors, a close icon and a no-op click handler, and both
 * always pass alwaysBlack = false.
 */
package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode
import ru.evtatia.sdk.guiCompose.theme.Theme

@Composable
public fun TopBar(
    title: String,
    modifier: Modifier,
    navigationIcon: Painter,
    contentDescription: String?,
    onNavigationClick: () -> Unit,
    trailing: @Composable RowScope.() -> Unit,
    containerColor: Color,
    backgroundColor: Color,
    statusBarPadding: Boolean,
    alwaysBlack: Boolean,
) {
    // The title fills the actions slot, so callers of this overload cannot supply their own
    // actions.
    TopBar(
        modifier = modifier,
        navigationIcon = navigationIcon,
        contentDescription = contentDescription,
        onNavigationClick = onNavigationClick,
        actions = {
            val text: String? = title
            if (text != null) {
                // The title is cut to one line with an ellipsis and carries the "TopBar.title"
                // test tag. When alwaysBlack is true it takes backgroundColor as its color;
                // otherwise it uses the theme's primary type color.
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag("TopBar.title")
                        .padding(end = AppTheme.dimens.horizontalPadding),
                    color = if (alwaysBlack) backgroundColor else AppTheme.colors.type.primary,
                    style = AppTheme.typography.title3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        trailing = trailing,
        containerColor = containerColor,
        backgroundColor = backgroundColor,
        statusBarPadding = statusBarPadding,
        alwaysBlack = alwaysBlack,
    )
}

@Composable
public fun TopBar(
    modifier: Modifier,
    navigationIcon: Painter,
    contentDescription: String?,
    onNavigationClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    trailing: @Composable RowScope.() -> Unit,
    containerColor: Color,
    backgroundColor: Color,
    statusBarPadding: Boolean,
    alwaysBlack: Boolean,
) {
    // The same theme horizontal padding insets both the start and end of the bar content.
    val horizontalPadding = AppTheme.dimens.horizontalPadding
    // Elevation is tied to statusBarPadding: true gives the theme's status bar height, and false
    // gives 0.dp.
    val elevation = if (statusBarPadding) {
        AppTheme.dimens.statusBarHeight
    } else {
        0.dp
    }
    // Only horizontal insets are applied here; the top and bottom are both 0.dp.
    val applyPadding = PaddingValues(
        start = horizontalPadding,
        top = 0.dp,
        end = horizontalPadding,
        bottom = 0.dp,
    )
    // containerColor becomes the bar background and backgroundColor becomes its content color. The
    // root carries the "TopBar.root" test tag.
    TopAppBar(
        modifier = modifier.testTag("TopBar.root"),
        backgroundColor = containerColor,
        contentColor = backgroundColor,
        elevation = elevation,
        contentPadding = applyPadding,
    ) {
        // alwaysBlack picks ThemeMode.AlwaysBlack, and otherwise ThemeMode.Colored, for everything
        // drawn inside the bar.
        Theme(
            themeMode = if (alwaysBlack) {
                ThemeMode.AlwaysBlack
            } else {
                ThemeMode.Colored
            }
        ) {
            // backgroundColor is passed on here as well, together with both slots and the
            // navigation click handler.
            TopBarWithBackground(
                backgroundColor = backgroundColor,
                navigationIcon = navigationIcon,
                actions = actions,
                trailing = trailing,
                contentDescription = contentDescription,
                onNavigationClick = onNavigationClick
            )
        }
    }
}

/**
 * Fills every slot-based TopBar parameter with a default: the round_close icon, NoOpActionTwo,
 * empty actions and trailing slots, the primary and secondary theme colors, and no status bar
 * padding.
 */
@Composable
public fun TopAppBarWithDefaults(
    modifier: Modifier = Modifier,
    navigationIcon: Painter = painterResource(R.drawable.round_close),
    contentDescription: String? = null,
    onNavigationClick: () -> Unit = NoOpActionTwo,
    actions: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
    containerColor: Color = AppTheme.colors.theme.primary,
    backgroundColor: Color = AppTheme.colors.theme.secondary,
    statusBarPadding: Boolean = false,
) {
    TopBar(
        modifier = modifier,
        navigationIcon = navigationIcon,
        contentDescription = contentDescription,
        onNavigationClick = onNavigationClick,
        actions = actions,
        trailing = trailing,
        containerColor = containerColor,
        backgroundColor = backgroundColor,
        statusBarPadding = statusBarPadding,
        alwaysBlack = false,
    )
}

/**
 * The title-based counterpart, with the same defaults except that NoOpActionOne is the default
 * click handler. It has no actions parameter because the title takes that slot.
 */
@Composable
public fun TopBarWithDefaults(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: Painter = painterResource(R.drawable.round_close),
    contentDescription: String? = null,
    onNavigationClick: () -> Unit = NoOpActionOne,
    trailing: @Composable RowScope.() -> Unit = {},
    containerColor: Color = AppTheme.colors.theme.primary,
    backgroundColor: Color = AppTheme.colors.theme.secondary,
    statusBarPadding: Boolean = false,
) {
    TopBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        contentDescription = contentDescription,
        onNavigationClick = onNavigationClick,
        trailing = trailing,
        containerColor = containerColor,
        backgroundColor = backgroundColor,
        statusBarPadding = statusBarPadding,
        alwaysBlack = false,
    )
}
