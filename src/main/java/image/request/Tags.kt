package image.request

/**
 * A class that adds type information to a dynamically typed `tag` parameter.
 */
class Tags(
    /** The backing collection of tags. */
    val tags: Map<Class<*>, Any>
) {
    /**
     * Equal when both maps hold the same classes mapped to equal values.
     */
    override fun equals(other: Any?) = this === other || other is Tags && tags == other.tags

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {

        /** An empty [Tags] object. */
        val EMPTY = Tags(emptyMap())
    }
}
