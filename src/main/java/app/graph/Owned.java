/*
 * Element subtype with no members, passed to GraphEditor.getOwner.
 */
package app.graph;

public interface Owned extends Element {
}
