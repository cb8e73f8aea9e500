/*
 * Builds a full-width column, centered both ways, that shows an optional icon, an optional title,
 * an optional subtitle and then whatever the caller puts in the actions slot. A null argument
 * drops its element entirely, and no placeholder space is kept. EmptyStateLargeViewOptional gives
 * every parameter a default and fills the actions slot for the caller. That slot gets a spacer
 * and, only when actionText is set, a text button wired to onAction.
 */
package ru.evtatia.sdk.guiCompose.views.emptystates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.views.buttons.TextButton
import ru.evtatia.sdk.guiCompose.views.icons.drawIcon

@Composable
fun EmptyStateLargeView(
    modifier: Modifier,
    icon: Painter?,
    title: String?,
    subtitle: String?,
    iconTinted: Boolean,
    actions: @Composable () -> Unit
) {
    // The test tag is applied before fillMaxWidth, so tests find the root whatever modifier the
    // caller passes.
    Column(
        modifier = modifier
            .testTag("EmptyStateLargeView.root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // iconTinted is handed to drawIcon as its accent flag; without a painter the flag has no
        // effect.
        if (icon != null) {
            drawIcon(
                painter = icon,
                accent = iconTinted
            )
        }

        // The title and subtitle each pad only their start, end and top by the theme spacing, so a
        // bottom gap must come from the actions slot.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .testTag("EmptyStateLargeView.title")
                    .padding(
                        start = AppTheme.dimens.spacing,
                        end = AppTheme.dimens.spacing,
                        top = AppTheme.dimens.spacing
                    ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
        }
        // The subtitle differs from the title only in its secondary text color and its subtitle
        // typography.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .testTag("EmptyStateLargeView.subtitle")
                    .padding(
                        start = AppTheme.dimens.spacing,
                        end = AppTheme.dimens.spacing,
                        top = AppTheme.dimens.spacing
                    ),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitle
            )
        }
        // Actions are emitted last inside the same column, so they inherit its center alignment.
        actions()
    }
}

@Composable
fun EmptyStateLargeViewOptional(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    title: String? = null,
    subtitle: String? = null,
    actionText: String? = null,
    iconTinted: Boolean = false,
    onAction: () -> Unit = {}
) {
    // The spacer is always added, even with no actionText, so a bottom gap of one spacing unit is
    // always present.
    EmptyStateLargeView(
        modifier = modifier,
        icon = icon,
        title = title,
        subtitle = subtitle,
        iconTinted = iconTinted,
        actions = {
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing))
            if (actionText != null) {
                // onAction defaults to an empty lambda, so a button given text but no handler does
                // nothing when tapped.
                TextButton(
                    text = actionText,
                    onClick = onAction
                )
            }
        }
    )
}
