package ru.evtatia.sdk.guiCompose.views.chips

/**
 * Chip look; Chip picks its colours by the entry's position, so the order is part of the meaning:
 * accent primary, accent secondary, then the primary, secondary and tertiary backgrounds.
 */
public enum class ChipStyle { Tint, Inverse, Primary, Secondary, Tertiary }
