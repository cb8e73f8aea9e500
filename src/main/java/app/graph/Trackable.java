/*
 * Element subtype with no members, whose Path GraphEditor.getPath returns.
 */
package app.graph;

public interface Trackable extends Element {
}
