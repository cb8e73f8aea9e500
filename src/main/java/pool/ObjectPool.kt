package pool

/**
 *
 * @param maxSize  Max pool size
 */
open class ObjectPool<T : Any?>(maxSize: Int) {

    var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    private val items = arrayOfNulls<Any>(maxSize)

    /**
     * @return A pooled instance, or null if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        return if (size > 0) {
            size--
            with(items) {
                // Takes the most recently released instance and clears its slot so the pool holds
                // no reference to it.
                val item = get(size) as T
                set(size, null)
                item
            }

        } else {
            null
        }
    }

    /**
     * Add an instance back to the pool.
     *
     * @param instance The released instance.
     */
    fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException.
        for (i in 0 until size) {
            check(items[i] !== instance) { "Already in the pool!" }
        }
        // When full, the instance is not kept and false is returned.
        return (size < items.size).also {
            if (it) items[size++] = instance
        }
    }

}
