/*
 * A layout and draw node that sizes a Painter within the incoming constraints and paints it behind
 * the child content. modifyConstraints is the single sizing rule, used by measure and by all four
 * intrinsic queries. Drawing applies the same scale-by-contentScale step to the node's final size,
 * then aligns, paints and restores the canvas transform. The settings are mutable vars that are
 * read on every measure and draw.
 */
package app.drawing

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.times
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.roundToInt

class PainterModifier(
    var painter: Painter,
    var sizeToIntrinsics: Boolean,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode {
    var alignment: Alignment = alignment
    var contentScale: ContentScale = contentScale
    var alpha: Float = alpha
    var colorFilter: ColorFilter? = colorFilter
    /**
     * False when sizing to intrinsics is off or the painter reports no size, and then every
     * intrinsic query simply passes through to the child.
     */
    val hasIntrinsicSize: Boolean
        get() {
            return sizeToIntrinsics && painter.intrinsicSize != Size.Unspecified
        }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        // Only the height is bounded here, so modifyConstraints takes its scaling path, and the
        // reported width is the larger of the painter-derived width and the child's.
        return if (hasIntrinsicSize) {
            val constraints = modifyConstraints(
                Constraints(
                    maxHeight = height
                )
            )
            maxOf(constraints.minWidth, measurable.minIntrinsicWidth(height))
        } else {
            measurable.minIntrinsicWidth(height)
        }
    }

    /**
     * Only raises the minimums. For example, with a 400x100 painter, max 200x200 and Fit, the
     * width clamps to 200 and the scale is min(200/400, 100/100) = 0.5, giving min 200x50.
     */
    fun modifyConstraints(original: Constraints): Constraints {
        val hasBoundedSize = original.hasBoundedWidth && original.hasBoundedHeight
        val hasFixedSize = original.hasFixedWidth && original.hasFixedHeight

        // Fixed constraints, or bounded ones while not sizing to intrinsics, make the node fill
        // the maximum: 0..200 by 0..100 becomes exactly 200x100.
        if ((!hasIntrinsicSize && hasBoundedSize) || hasFixedSize) {
            return original.copy(
                minWidth = original.maxWidth,
                minHeight = original.maxHeight
            )
        }

        val originalIntrinsicSize = painter.intrinsicSize

        // A painter dimension that is missing or infinite falls back to the constraint's minimum.
        val originalWidth =
            if (originalIntrinsicSize.hasFiniteWidth())
                originalIntrinsicSize.width.roundToInt()
            else
                original.minWidth

        val originalHeight =
            if (originalIntrinsicSize.hasFiniteHeight())
                originalIntrinsicSize.height.roundToInt()
            else
                original.minHeight

        // Clamping the painter size into the allowed range yields the target box that the content
        // scale fits into.
        val width = original.constrainWidth(originalWidth)
        val height = original.constrainHeight(originalHeight)

        var intrinsicSize = Size(width.toFloat(), height.toFloat())
        if (hasIntrinsicSize) {
            // Scale the painter's own size into the constrained size using the content scale
            val painterSize = painter.intrinsicSize
            val srcSize = Size(
                if (painterSize.hasFiniteWidth()) painterSize.width else intrinsicSize.width,
                if (painterSize.hasFiniteHeight()) painterSize.height else intrinsicSize.height
            )
            // A zero side in the target box yields a zero size instead of a scale computed against
            // an empty destination.
            intrinsicSize = if (intrinsicSize.width == 0f || intrinsicSize.height == 0f) {
                Size.Zero
            } else {
                srcSize * contentScale.computeScaleFactor(srcSize, intrinsicSize)
            }
        }

        val scaledWidth = original.constrainWidth(intrinsicSize.width.roundToInt())
        val scaledHeight = original.constrainHeight(intrinsicSize.height.roundToInt())

        // The maximums are kept, so the child may still measure larger than the new minimums.
        return original.copy(minWidth = scaledWidth, minHeight = scaledHeight)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return if (hasIntrinsicSize) {
            val constraints = modifyConstraints(
                Constraints(
                    maxHeight = height
                )
            )
            maxOf(constraints.minWidth, measurable.maxIntrinsicWidth(height))
        } else {
            measurable.maxIntrinsicWidth(height)
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The node takes the child's measured size and places it at the origin, so the painter is
        // drawn in whatever size the child ends up with.
        val modifiedConstraints = modifyConstraints(constraints)
        val placeable = measurable.measure(modifiedConstraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return if (hasIntrinsicSize) {
            val constraints = modifyConstraints(
                Constraints(
                    maxWidth = width
                )
            )
            maxOf(constraints.minHeight, measurable.minIntrinsicHeight(width))
        } else {
            measurable.minIntrinsicHeight(width)
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        return if (hasIntrinsicSize) {
            val constraints = modifyConstraints(
                Constraints(
                    maxWidth = width
                )
            )
            maxOf(constraints.minHeight, measurable.maxIntrinsicHeight(width))
        } else {
            measurable.maxIntrinsicHeight(width)
        }
    }

    override fun toString(): String =
        "PainterModifier(" +
            "painter=$painter, " +
            "sizeToIntrinsics=$sizeToIntrinsics, " +
            "alignment=$alignment, " +
            "alpha=$alpha, " +
            "colorFilter=$colorFilter" +
            ")"

    override fun ContentDrawScope.draw() {
        // A missing or infinite painter dimension takes the node's own size, so such a painter
        // fills that axis before scaling.
        val intrinsicSize = painter.intrinsicSize
        val srcSize = Size(
            if (intrinsicSize.hasFiniteWidth()) intrinsicSize.width else size.width,
            if (intrinsicSize.hasFiniteHeight()) intrinsicSize.height else size.height
        )

        val scaledSize = if (size.width == 0f || size.height == 0f) {
            Size.Zero
        } else {
            srcSize * contentScale.computeScaleFactor(srcSize, size)
        }

        // The offset is in whole pixels: for example, a 200x50 scaled painter in a 200x100 node
        // with Center alignment lands at y = 25.
        val position = alignment.align(
            IntSize(scaledSize.width.roundToInt(), scaledSize.height.roundToInt()),
            IntSize(size.width.roundToInt(), size.height.roundToInt()),
            layoutDirection
        )

        val dx = position.x.toFloat()
        val dy = position.y.toFloat()
        // The translation is undone after the painter draws, so drawContent below runs unshifted
        // and paints the child over the painter.
        drawContext.transform.translate(dx, dy)
        with(painter) {
            draw(scaledSize, alpha, colorFilter)
        }
        drawContext.transform.translate(-dx, -dy)
        drawContent()
    }

    private companion object {
        /**
         * Unspecified, infinite and NaN all count as having no usable size in that axis.
         */
        private fun Size.hasFiniteWidth() = this != Size.Unspecified && !width.isInfinite() && !width.isNaN()
        private fun Size.hasFiniteHeight() = this != Size.Unspecified && !height.isInfinite() && !height.isNaN()
    }
}
