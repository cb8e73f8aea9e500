/*
 * Maps a sequence lazily: each next pulls one source element and applies the transformer, and
 * every new iterator restarts the source and reruns the transformer.
 */
package app.sequence

internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = TransformingIterator()

    private inner class TransformingIterator : Iterator<R> {

        val sourceIterator: Iterator<T> = sequence.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        override fun next(): R = transformer(sourceIterator.next())

    }
}
