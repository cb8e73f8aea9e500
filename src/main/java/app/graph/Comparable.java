/*
 * Vertex equality check; inside app.graph this name hides java.lang.Comparable.
 */
package app.graph;

public interface Comparable {

    boolean isEqualTo(Vertex first, Vertex second);

}
