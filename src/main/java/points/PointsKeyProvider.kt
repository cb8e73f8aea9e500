package points

import U1.u_2

class PointsKeyProvider(private val adapter: PointsAdapter) : u_2<Long>() {

    override fun a(position: Int): Long? {
        // The point id is the selection key.
        return adapter.currentList[position].point.id
    }

    override fun b(key: Long): Int {
        // Gives -1 when no current item has this key.
        return adapter.currentList.indexOfFirst { it.point.id == key }
    }
}
