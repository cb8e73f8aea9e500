/*
 * Maps adapter positions to point ids and back over the current list, so the selection library
 * gets stable Long keys; an unknown id gives -1.
 */
package points

import androidx.recyclerview.selection.ItemKeyProvider

class PointsKeyProvider(private val adapter: PointsAdapter) : ItemKeyProvider<Long>(SCOPE_MAPPED) {

    override fun getKey(position: Int): Long? {
        return adapter.currentList[position].point.id
    }

    override fun getPosition(key: Long): Int {
        return adapter.currentList.indexOfFirst { it.point.id == key }
    }
}
