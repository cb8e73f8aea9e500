/*
 * Wraps a string-keyed map of Entry values, taking equality and hashing from that map and
 * iterating it as key-value pairs; Builder copies the entries into an insertion-ordered map.
 */
package image.request

class Parameters(
    val entries: Map<String, Entry>,
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    class Entry {

        // Any two Entries are equal and share a hash, so Parameters equality depends only on the
        // keys.
        override fun equals(other: Any?) = this === other || other is Entry

        override fun hashCode() = 0

        override fun toString() = "Entry(value=null, memoryCacheKey=null)"
    }

    class Builder(m: Parameters) {

        val map = LinkedHashMap(m.entries)
    }

    override fun equals(other: Any?) = this === other || other is Parameters && entries == other.entries

    override fun hashCode() = entries.hashCode()

    override fun iterator() = entries.map { it.key to it.value }.iterator()

    override fun toString() = "Parameters(entries=$entries)"

    companion object {
        /** An empty [Parameters] object. */
        val EMPTY = Parameters()
    }
}
