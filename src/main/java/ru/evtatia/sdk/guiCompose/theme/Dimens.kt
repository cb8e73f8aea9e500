package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and spacings of the kit's views.
 */
public data class Dimens(
    val spaceS: Dp = 8.dp,
    val spaceM: Dp = 16.dp,
    val spaceXL: Dp = 32.dp,
    val heightM: Dp = 56.dp,
    val heightL: Dp = 72.dp,
    val small: Dp = 12.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 16.dp,
    val radius: Dp = 12.dp,
    val spacing: Dp = 8.dp,
    val smallSpacing: Dp = 4.dp,
    val horizontalPadding: Dp = 16.dp,
    val contentPadding: Dp = 16.dp,
    val cornerRadius: Dp = 12.dp,
    val buttonPadding: Dp = 0.dp,
    val loadingButtonPadding: Dp = 0.dp,
    val buttonTextPadding: Dp = 16.dp,
    val textPadding: Dp = 16.dp,
    val progressPadding: Dp = 16.dp,
    val progressSize: Dp = 24.dp,
    val progressStrokeWidth: Dp = 2.dp,
    val chipRadius: Dp = 16.dp,
    val selectedChipRadius: Dp = 8.dp,
    val chipPadding: Dp = 12.dp,
    val selectedChipPadding: Dp = 8.dp,
    val selectedChipWidth: Dp = 96.dp,
    val locupChipWidth: Dp = 80.dp,
    val codeCellWidth: Dp = 40.dp,
    val codeCellHeight: Dp = 48.dp,
    val textBottomSpacing: Dp = 8.dp,
    val iconSize: Dp = 40.dp,
    val innerIconSize: Dp = 24.dp,
    val iconPadding: Dp = 8.dp,
    val iconSpacing: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val backgroundSize: Dp = 40.dp,
    val statusBarHeight: Dp = 0.dp,
)
