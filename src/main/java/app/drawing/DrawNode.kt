/*
 * A draw node that paints drawBlock first and then the layout's content over it. drawBlock must be
 * set before the first draw.
 */
package app.drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode

class DrawNode : Modifier.Node(), DrawModifierNode {
    lateinit var drawBlock: DrawScope.() -> Unit

    override fun ContentDrawScope.draw() {
        drawBlock()
        drawContent()
    }
}
