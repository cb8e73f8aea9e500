/*
 * Walks the set's linked chain from the given first key, following each entry's next link. It
 * stops once it has returned as many elements as the map holds.
 */
package collections.persistent

import L.PersistentHashMap
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class PersistentOrderedSetIterator<E>(
    private val map: PersistentHashMap<E, LinkedValue>,
    var nextKey: Any?
) : kotlin.collections.Iterator<E> {

    private var index = 0

    override fun hasNext() = index < map.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val nextKeyCopy = nextKey
        index++
        @Suppress("UNCHECKED_CAST")
        val valueAtNextKey = map[nextKeyCopy as E]
            ?: throw ConcurrentModificationException(
                    "Hash code of an element ($nextKeyCopy) has changed " +
                    "after it was added to the persistent set."
            )
        nextKey = valueAtNextKey.next
        @Suppress("UNCHECKED_CAST")
        return nextKeyCopy as E
    }
}
