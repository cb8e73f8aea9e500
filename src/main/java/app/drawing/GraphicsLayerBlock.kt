/*
 * A reusable graphics-layer lambda that copies a fixed elevation, shape, clip flag and two shadow
 * colors onto whatever layer scope it is given. Each invocation overwrites those five layer
 * properties.
 */
package app.drawing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class GraphicsLayerBlock(
    private val elevation: Dp,
    private val shape: Shape,
    private val clip: Boolean,
    private val ambientShadowColor: Color,
    private val spotShadowColor: Color
) : Function1<GraphicsLayerScope, Unit> {
    override operator fun invoke(
        graphicsLayer: GraphicsLayerScope
    ) {
        // The conversion runs with the layer scope as receiver, so the elevation in Dp turns into
        // pixels at that layer's density.
        graphicsLayer.shadowElevation = graphicsLayer.run {  this@GraphicsLayerBlock.elevation.toPx() }
        graphicsLayer.shape = shape
        graphicsLayer.clip = clip
        graphicsLayer.ambientShadowColor =
            ambientShadowColor
        graphicsLayer.spotShadowColor = spotShadowColor
    }
}
