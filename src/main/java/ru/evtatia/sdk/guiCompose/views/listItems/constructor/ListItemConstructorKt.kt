/*
 * Draws the trailing content of a list item from a ListItemModel. ListItemContent picks a helper
 * by subtype, and each helper applies the caller's modifier and the theme. The text and icon
 * helpers show a disabled state by dropping alpha from 1.0 to 0.3. The tag passes its flag to its
 * chip, and the empty model draws nothing when disabled. A null color falls back to a theme color
 * or to no tint.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.AppTheme
import ru.evtatia.sdk.guiCompose.views.chips.Chip
import ru.evtatia.sdk.guiCompose.views.chips.ChipStyle

@Composable
public fun ListItemModel.ListItemContent(
    modifier: Modifier,
    enabled: Boolean
) {
    // The when covers every subtype of the sealed class. Tag takes its enabled state from the
    // model, not from the enabled parameter, so a disabled row still shows an enabled tag if the
    // model says so.
    when (this) {
        is ListItemModel.Detail -> DimmableText(
            text = this.value,
            modifier = modifier,
            enabled = enabled
        )
        is ListItemModel.Link -> ValueText(
            value = this.value,
            color = this.valueColor,
            modifier = modifier,
            enabled = enabled
        )
        is ListItemModel.Tag -> TagChip(
            text = this.value,
            modifier = modifier,
            enabled = this.enabled
        )
        is ListItemModel.Icon -> PainterIcon(
            painter = this.painter,
            tint = this.tint,
            modifier = modifier,
            enabled = enabled
        )
        is ListItemModel.Empty -> ImageIcon(
            modifier = modifier,
            enabled = enabled
        )
    }
}

@Composable
internal fun ValueText(value: String, color: Color?, modifier: Modifier, enabled: Boolean) {
    // A null color falls back to the theme's primary accent, so a disabled item with a null color
    // draws accent text at 30% opacity.
    ConstructorText(
        value,
        modifier.alpha(if (enabled) 1.0f else 0.3f),
        color ?: AppTheme.colors.accent.primary
    )
}

@Composable
internal fun PainterIcon(painter: Painter, tint: Color?, modifier: Modifier, enabled: Boolean) {
    // Padding comes before alpha, so the padded box fades as a whole. A null tint becomes
    // Color.Unspecified, which leaves the painter's own colors untouched.
    Box(
        modifier = modifier
            .padding(AppTheme.dimens.iconPadding)
            .alpha(if (enabled) 1.0f else 0.3f),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = tint ?: Color.Unspecified
        )
    }
}

// The shield icon is only shown while the item is enabled
@Composable
internal fun ImageIcon(modifier: Modifier, enabled: Boolean) {
    // When disabled nothing is emitted, so the modifier, including any size or padding, has no
    // effect.
    if (enabled) {
        Box(
            modifier = modifier.padding(AppTheme.dimens.iconPadding),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.yuicon_24_shield),
                contentDescription = null,
                tint = AppTheme.colors.type.icon
            )
        }
    }
}

@Composable
internal fun DimmableText(text: String, modifier: Modifier, enabled: Boolean) {
    ConstructorText(
        text,
        modifier.alpha(if (enabled) 1.0f else 0.3f),
        AppTheme.colors.type.primary
    )
}

@Composable
internal fun TagChip(text: String, modifier: Modifier, enabled: Boolean) {
    // Unlike the text and icon helpers, no alpha is applied here; the enabled state goes only to
    // Chip.
    Box(modifier = modifier) {
        Chip(
            text = text,
            enabled = enabled,
            style = ChipStyle.Tint,
        )
    }
}

private val ColorWhite = Color(0xFFFFFFFF)
private val ColorPurple = Color(0xFF7C51FE)
private val ColorLightBlue = Color(0xFF72C6FF)
