/*
 * An immutable set that keeps insertion order on top of a persistent hash map. Each element's
 * LinkedValue holds its previous and next elements, forming a doubly linked chain whose ends are
 * firstKey and lastKey. Adding and removing return new sets and leave this one unchanged. The
 * end-of-chain marker N.b.a stands in for a missing neighbour.
 */
package collections.persistent

import J.e_2
import L.PersistentHashMap
import w6.i_2

internal class PersistentOrderedSet<E>(
    private val firstKey: Any?,
    private val lastKey: Any?,
    private val map: PersistentHashMap<E, LinkedValue>
) : i_2<E>(), e_2<E> {

    companion object {
        /**
         * Both ends start as the end-of-chain marker.
         */
        @Suppress("UNCHECKED_CAST")
        val EMPTY = PersistentOrderedSet<Nothing>(N.b.a, N.b.a, PersistentHashMap.c as PersistentHashMap<Nothing, LinkedValue>)
    }

    override fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.b

    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(map, firstKey)

    override fun remove(element: E): PersistentOrderedSet<E> {
        // Removing an absent element returns this same set.
        val oldValue = map[element] ?: return this

        var updatedMap = map
        val hashCode = element?.hashCode() ?: 0
        val oldRoot = updatedMap.a
        // A null element hashes to 0. When v returns a different root, the map is rebuilt around
        // it with size one less; a null root falls back to PersistentHashMap.c.
        val newRoot = oldRoot.v(hashCode, 0, element)
        if (oldRoot !== newRoot) {
            @Suppress("UNCHECKED_CAST")
            updatedMap = newRoot?.let { PersistentHashMap(it, updatedMap.b - 1) } ?: (PersistentHashMap.c as PersistentHashMap<E, LinkedValue>)
        }

        val prev = oldValue.prev
        val next = oldValue.next

        val endOfChain = N.b.a

        // Relinks the neighbours so they skip the removed element; removing B from A<->B<->C
        // leaves A<->C.
        if (prev !== endOfChain) {
            @Suppress("UNCHECKED_CAST")
            updatedMap = updatedMap.d(prev as E, LinkedValue(updatedMap[prev as E]!!.prev, next))
        }
        if (next !== endOfChain) {
            @Suppress("UNCHECKED_CAST")
            updatedMap = updatedMap.d(next as E, LinkedValue(prev, updatedMap[next as E]!!.next))
        }

        // Removing the first element promotes its next, and removing the last promotes its prev.
        // Removing the only element leaves both ends as the marker.
        val updatedFirstKey = if (prev === endOfChain) next else firstKey
        val updatedLastKey = if (next === endOfChain) prev else lastKey

        return PersistentOrderedSet(updatedFirstKey, updatedLastKey, updatedMap)
    }

    override fun s(element: E): PersistentOrderedSet<E> {
        // A duplicate returns this set, so an element keeps its first position.
        if (map.containsKey(element)) {
            return this
        }
        return if (isEmpty()) {
            PersistentOrderedSet(element, element, map.d(element, LinkedValue()))
        } else {
            // Appends at the tail: the old last element's next becomes the new element, which
            // links back to it and has no next. Adding C to A<->B gives A<->B<->C with lastKey C.
            @Suppress("UNCHECKED_CAST")
            val lastValue = map[lastKey as E]!!

            val endOfChain = N.b.a

            @Suppress("UNCHECKED_CAST")
            PersistentOrderedSet(
                firstKey, element,
                map.d(lastKey as E, LinkedValue(lastValue.prev, element))
                    .d(element, LinkedValue(lastKey, endOfChain))
            )
        }
    }
}
