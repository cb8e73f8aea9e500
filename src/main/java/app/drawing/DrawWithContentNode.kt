/*
 * A draw node that hands all drawing to drawBlock, so the content appears only if the block calls
 * drawContent.
 */
package app.drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

class DrawWithContentNode : Modifier.Node(), DrawModifierNode {
    lateinit var drawBlock: ContentDrawScope.() -> Unit

    override fun ContentDrawScope.draw() {
        drawBlock()
    }
}
