package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** The model of list item's content */
public sealed class ListItemModel {

    /** Optional image label */
    public object Empty : ListItemModel()

    /**
     * Highlighted text with optional subvalue
     *
     * @param value       required text
     * @param subvalue    optional text
     */
    @Stable
    public data class Detail(
        val value: String,
        val subvalue: String?
    ) : ListItemModel()

    /**
     * Highlighted text
     *
     * @param value required text
     * @param valueColor optional color
     */
    @Stable
    public data class Link(
        val value: String,
        val valueColor: Color?
    ) : ListItemModel()

    /**
     * Optional tag label
     *
     * @param value required text, tag content
     * @param enabled true if is a clickable Tag
     */
    @Stable
    public data class Tag(
        val value: String,
        val enabled: Boolean
    ) : ListItemModel()

    /**
     * Optional image label
     *
     * @param painter image placeholder
     * @param tint image tint color
     */
    @Stable
    public data class Icon(
        val painter: Painter,
        val tint: Color?
    ) : ListItemModel()
}
