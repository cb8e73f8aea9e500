/*
 * GpxWaypoint subtype that Connector and Labeled extend; declares nothing itself.
 */
package app.graph;

public interface Vertex extends GpxWaypoint {
}
