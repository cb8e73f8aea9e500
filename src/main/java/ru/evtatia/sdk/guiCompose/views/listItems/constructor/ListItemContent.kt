package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.ui.graphics.painter.Painter

/**
 * ListItem primary content
 */
sealed class ListItemContent {

    /**
     * Image
     */
    data class Image(val painter: Painter) : ListItemContent()

    /**
     * ImageRound
     */
    data class ImageRound(val painter: Painter) : ListItemContent()

    /**
     * Value
     */
    data class Value(val text: String) : ListItemContent()

    /**
     * ValueFade
     */
    data class ValueFade(val text: String) : ListItemContent()

    /**
     * ValuePrimary
     */
    data class ValuePrimary(val text: String) : ListItemContent()

    /**
     * Vector
     */
    data class Vector(val painter: Painter) : ListItemContent()

    /**
     * VectorFade
     */
    data class VectorFade(val painter: Painter) : ListItemContent()

    /**
     * VectorPrimary
     */
    data class VectorPrimary(val painter: Painter) : ListItemContent()
}
