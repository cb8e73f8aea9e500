/*
 * Accepts a node only when its owner's parent is a Group whose kind is Leaf.
 */
package app.filter

import model.Group
import model.Leaf
import types.Node

object ChildTypeFilter : (Node) -> Boolean
{
    override fun invoke(node : Node) : Boolean {
        val parent = node.owner.parent

        return parent != null && (parent is Group && parent.kind is Leaf)
    }
}
