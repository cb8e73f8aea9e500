/*
 * Renders a rounded card holding a row with an optional icon and a message, plus an optional
 * right-aligned action text underneath. The highlighted flag controls both look and behavior. It
 * picks highlightColor, primary and accent colors instead of ghost ones, and it enables or
 * disables the action's click. InformerWithDefaults supplies defaults and takes highlightColor
 * from the theme's highlight background. Test tags on the root, message and action let UI tests
 * find each part.
 */
package ru.evtatia.sdk.guiCompose.views.informers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import ru.evtatia.sdk.guiCompose.theme.AppTheme

/**
 * highlightColor tints only the icon; the message and action colors come from the theme.
 */
@Composable
fun Informer(
    message: String,
    modifier: Modifier,
    action: String?,
    icon: Painter?,
    highlighted: Boolean,
    highlightColor: Color,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, and background is applied before padding, so
    // contentPadding lies inside the painted card.
    Column(
        modifier = modifier
            .testTag("Informer.root")
            .fillMaxWidth()
            .background(
                AppTheme.colors.background.secondary,
                RoundedCornerShape(AppTheme.dimens.cornerRadius)
            )
            .padding(AppTheme.dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon the message starts at the card's inner edge, because the gap is the
            // icon's end padding.
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(end = AppTheme.dimens.contentPadding),
                    tint = if (highlighted) highlightColor else AppTheme.colors.type.ghost
                )
            }
            Text(
                text = message,
                modifier = Modifier.testTag("Informer.message"),
                color = if (highlighted) AppTheme.colors.type.primary else AppTheme.colors.type.ghost,
                style = AppTheme.typography.body,
            )
        }
        // Both null and "" skip the action entirely, so no empty clickable text is laid out;
        // inside the block action is smart-cast to String.
        if (!action.isNullOrEmpty()) {
            // Clicks work only when highlighted; indication = null removes the ripple, and the
            // remembered interaction source persists across recompositions.
            Text(
                text = action,
                modifier = Modifier
                    .testTag("Informer.action")
                    .padding(top = AppTheme.dimens.smallSpacing)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = highlighted,
                        onClick = onClick
                    )
                    .align(Alignment.End),
                color = if (highlighted) AppTheme.colors.theme.accent else AppTheme.colors.type.ghost,
                textAlign = TextAlign.End,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * By default the informer is highlighted, shows no action and ignores clicks, so it is active but
 * shows only the message.
 */
@Composable
fun InformerWithDefaults(
    message: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    icon: Painter? = null,
    highlighted: Boolean = true,
    onClick: () -> Unit = {},
) = Informer(
    message = message,
    modifier = modifier,
    action = action,
    icon = icon,
    highlighted = highlighted,
    highlightColor = AppTheme.colors.background.highlight,
    onClick = onClick
)
