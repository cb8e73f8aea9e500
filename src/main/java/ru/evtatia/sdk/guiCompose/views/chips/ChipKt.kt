/*
 * Draws a single-line text chip. It first picks a theme mode from the style, then reads its
 * radius, width, padding, background color and text color from the theme locals. Those colors are
 * chosen by the style's ordinal together with the enabled flag. Selection changes only the
 * dimensions. A click handler is attached only when onClick is given, and a disabled chip keeps
 * its handler but ignores taps.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.LocalColors
import ru.evtatia.sdk.guiCompose.theme.LocalDimens
import ru.evtatia.sdk.guiCompose.theme.LocalTypography
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode

@Composable
internal fun Chip(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    style: ChipStyle = ChipStyle.Tint,
    onClick: (() -> Unit)? = null
) {

    // An inverse chip is drawn with the default scheme, every other style with the inverse one
    val scheme = if (style == ChipStyle.Inverse) ThemeMode.Default else ThemeMode.Inverse

    // Everything below is composed inside this Theme call, so every LocalColors and LocalDimens
    // read here is the one in effect within that block.
    Theme(scheme) {
        val chipShape = RoundedCornerShape(
            if (selected) LocalDimens.current.selectedChipRadius else LocalDimens.current.chipRadius
        )

        // Colors are chosen by the declaration position of the style in ChipStyle
        val chipColor = if (enabled) {
            // Mapping by ordinal means reordering or inserting ChipStyle entries silently changes
            // colors. For example, the style declared third (ordinal 2) gets background.primary,
            // and any ordinal above 4 throws.
            when (style.ordinal) {
                0 -> LocalColors.current.accent.primary
                1 -> LocalColors.current.accent.secondary
                2 -> LocalColors.current.background.primary
                3 -> LocalColors.current.background.secondary
                4 -> LocalColors.current.background.tertiary
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            // When disabled, the first four declared styles share one background and only the
            // fifth gets the alternative disabled color.
            when (style.ordinal) {
                0, 1, 2, 3 -> LocalColors.current.background.disabled
                4 -> LocalColors.current.background.disabledAlternative
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Modifier order matters here. Clipping before background and clickable keeps both the
        // fill and the ripple inside the rounded shape. Padding comes last, so it insets only the
        // text and stays inside the clickable area.
        Box(
            modifier = modifier
                .testTag("Chip.chip")
                .width(
                    when (selected) {
                        true -> LocalDimens.current.selectedChipWidth
                        else -> LocalDimens.current.locupChipWidth
                    }
                )
                .clip(chipShape)
                .background(
                    color = chipColor,
                    shape = RectangleShape
                )
                .then(
                    if (onClick != null) {
                        // The remembered interaction source sits inside the branch, so switching
                        // onClick between null and non-null drops it and creates a new one. With
                        // enabled false the chip stays clickable in structure but does not react.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = enabled,
                            onClick = onClick,
                        )
                    } else {
                        // An empty Modifier leaves the chain unchanged, so the chip gets no click
                        // semantics or ripple.
                        Modifier
                    }
                )
                .padding(
                    horizontal = if (selected) {
                        LocalDimens.current.selectedChipPadding
                    } else {
                        LocalDimens.current.chipPadding
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The text is limited to one line and ellipsized, so a long label never grows the chip
            // beyond its fixed width.
            Text(
                text = text,
                modifier = Modifier.testTag("Chip.text"),
                color = if (enabled) {
                    // The second and fifth declared styles use accent.primary for text, while the
                    // others use text.primary.
                    when (style.ordinal) {
                        0, 2, 3 -> LocalColors.current.text.primary
                        1, 4 -> LocalColors.current.accent.primary
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    when (style.ordinal) {
                        0, 1, 2, 3 -> LocalColors.current.text.disabled
                        4 -> LocalColors.current.text.disabledAlternative
                        else -> throw NoWhenBranchMatchedException()
                    }
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = LocalTypography.current.textSmallNormal,
            )
        }
    }
}
