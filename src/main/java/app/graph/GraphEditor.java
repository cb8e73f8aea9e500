/*
 * Declares the queries and factory calls an editor implementation answers for graph elements:
 * state checks, bounds, styles and layouts, shape creation, and tree navigation through parents,
 * children, roots and indexed items. The parameters span the element interfaces, so one
 * implementation serves GpxWaypoint, Vertex, Connector, Link, Element and Item values alike.
 * Through Comparable it also supplies vertex equality.
 */
package app.graph;

import app.geometry.ConnectorShape;
import app.geometry.LayoutResult;
import app.owners.Owner;
import app.shapes.Anchor;
import app.shapes.Bounds;
import app.shapes.Layout;
import app.shapes.Path;
import app.shapes.Shape;
import app.shapes.State;
import app.shapes.Style;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Extending Comparable adds isEqualTo, so an implementation must also decide vertex equality;
 * inside this package the name means app.graph.Comparable, not java.lang.Comparable.
 */
public interface GraphEditor extends Comparable {

    Shape createMarker(GpxWaypoint element);

    boolean isReadOnly(GpxWaypoint element);

    boolean isBlank(GpxWaypoint element);

    boolean isHidden(GpxWaypoint element);

    LayoutResult buildLayout(Vertex node);

    boolean isActive(Vertex vertex);

    Owner getOwner(Owned owner);

    Shape createLabelMarker(Labeled labeled);

    boolean isAttached(Connector connector);

    Style getStyle(Vertex vertex);

    Bounds getBounds(GpxWaypoint element);

    Shape createBadge(GpxWaypoint element);

    boolean isVisible(Vertex vertex);

    State getState(GpxWaypoint element);

    /**
     * The list is a raw ArrayList, so callers get no compile-time check on what it holds.
     */
    Bounds getCommonBounds(ArrayList list);

    Shape createLinkShape(Link link);

    boolean isGrouped(Vertex vertex);

    ConnectorInfo getConnectorInfo(Connector connector);

    Shape createShape(Vertex vertex);

    Connector getParentConnector(Vertex vertex);

    int indexOfSegment(Segment segment);

    boolean isMovable(Vertex vertex);

    Style getFormat(GpxWaypoint element);

    boolean isTemporary(Element element);

    boolean isChecked(Element element);

    Anchor getAnchor(Vertex vertex);

    int sizeOf(GpxWaypoint element);

    Collection<GpxWaypoint> collectChildren(Element element);

    Bounds getPaint(Item element);

    Path getPath(Trackable trackable);

    boolean isConnectable(Connector connector);

    boolean isRemovable(Vertex vertex);

    boolean isDirty(Item element);

    int countItems(ItemList list);

    boolean isRemoved(Element element);

    Item getItemAt(GpxWaypoint element, int index);

    /**
     * Children come back as an ItemList, the type that countItems and getElementAt accept.
     */
    ItemList getChildren(Vertex node);

    Shape createLinkMarker(Link link);

    Shape createHandle(GpxWaypoint element);

    GpxWaypoint getParent(GpxWaypoint element);

    boolean isLocked(GpxWaypoint element);

    Segment getSegmentAt(Element element, int index);

    /**
     * isSameAs compares Element values, while the inherited isEqualTo compares Vertex values.
     */
    boolean isSameAs(Element one, Element other);

    boolean isEnabled(Vertex vertex);

    ConnectorShape getConnectorShape(Connector connector);

    Item getElementAt(ItemList list, int index);

    boolean isExpanded(Element element);

    boolean isSelected(Element element);

    int sizeOfElement(Element element);

    Item getChildAt(Vertex node, int index);

    Vertex getRoot(Vertex vertex);

    void attach(Vertex owner, Element element);

    Shape createCursor(Vertex vertex, boolean isHovered);

    boolean isEmptyElement(Element element);

    int indexOfItem(Item element);

    boolean isFrozen(Element element);

    boolean moveTo(Segment segment, Element element);

    boolean isSelectable(Vertex vertex);

    boolean isCollapsed(GpxWaypoint node);

    Bounds getConnectorBounds(Connector connector);

    Collection<GpxWaypoint> listNodes(Vertex vertex);

    Layout getLayout(GpxWaypoint element);

}
