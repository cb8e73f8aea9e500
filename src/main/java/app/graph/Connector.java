/*
 * Vertex subtype with no members of its own, used for connector queries.
 */
package app.graph;

public interface Connector extends Vertex {
}
