/*
 * ArrayList of Item that also serves as an ItemList, with lookups and removal guarded by an
 * instanceof check.
 */
package app.graph;

import java.util.ArrayList;

public final class NodeList extends ArrayList<Item> implements ItemList {

    public NodeList(int capacity) {
        super(capacity);
    }

    @Override
    public boolean contains(Object value) {
        // Any non-Item argument, null included, yields false without reaching the list, so a
        // stored null can't be found this way.
        return value instanceof Item &&
                super.contains((Item) value);
    }

    @Override
    public int indexOf(Object value) {
        return value instanceof Item ?
                super.indexOf((Item) value) : -1;
    }

    @Override
    public int lastIndexOf(Object value) {
        return value instanceof Item ?
                super.lastIndexOf((Item) value) : -1;
    }

    @Override
    public boolean remove(Object value) {
        return value instanceof Item &&
                super.remove((Item) value);
    }
}
