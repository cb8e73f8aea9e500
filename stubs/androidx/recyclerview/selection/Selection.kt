// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): the set of selected keys.
package androidx.recyclerview.selection

open class Selection<K> internal constructor() : Iterable<K> {
    internal val keys = LinkedHashSet<K>()

    operator fun contains(key: K?): Boolean = key in keys

    fun size(): Int = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    override fun iterator(): Iterator<K> = keys.toList().iterator()
}
