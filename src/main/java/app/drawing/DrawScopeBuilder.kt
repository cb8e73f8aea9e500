/*
 * A Density whose values come from densityProvider on each read, so changing the provider changes
 * later conversions. drawWith wraps a content draw lambda in a new holder and stores it, replacing
 * any earlier one.
 */
package app.drawing

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density

class DrawScopeBuilder : Density {
    var densityProvider: DensityProvider =  app.drawing.UnitDensityScope
    var block: DrawBlockHolder? = null

    fun drawWith(block: ContentDrawScope.() -> Unit): DrawBlockHolder {
        val holder = DrawBlockHolder()
        holder.block = block
        this.block = holder
        return holder
    }

    override val density: Float
        get() = densityProvider.density.density
    override val fontScale: Float
        get() = densityProvider.density.fontScale

}
