/*
 * Vertex subtype with no members, taken by GraphEditor.createLabelMarker.
 */
package app.graph;

public interface Labeled extends Vertex {
}
