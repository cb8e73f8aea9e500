package app.sequence

/**
 * Each call to iterator() asks the source sequence for a new iterator, so every pass filters from
 * a fresh start.
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator()

    private inner class FilteringIterator : Iterator<T> {
        val sourceIterator: Iterator<T> = sequence.iterator()

        // -1: not computed yet, 0: no more elements, 1: nextItem holds the next element
        var state: Int = -1
        var nextItem: T? = null

        // Skips source elements that fail the predicate until one matches or the source is exhausted.
        fun computeNext() {
            while (sourceIterator.hasNext()) {
                val item = sourceIterator.next()
                if (predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) {
                computeNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state == -1) {
                computeNext()
            }
            // State 0 is never reset. Once the source is exhausted, every later hasNext returns
            // false and every next throws.
            if (state == 0) throw NoSuchElementException()

            val result = nextItem
            nextItem = null
            // Going back to -1 makes the following call pull a fresh source element. Clearing
            // nextItem drops the reference to the element just returned.
            state = -1
            // The cast is unchecked because nextItem is nullable. A null element of a nullable T
            // still passes through.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}
