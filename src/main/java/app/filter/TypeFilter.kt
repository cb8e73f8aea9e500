/*
 * Accepts a node only when its owner's parent is a Leaf or a Group.
 */
package app.filter

import model.Group
import model.Leaf
import types.Node

object TypeFilter : (Node) -> Boolean
{
    override fun invoke(node : Node) : Boolean {
        val parent = node.owner.parent

        return parent != null && (parent is Leaf || parent is Group)
    }
}
