/*
 * GpxWaypoint subtype with no members, taken by the link shape and marker factories.
 */
package app.graph;

public interface Link extends GpxWaypoint {
}
