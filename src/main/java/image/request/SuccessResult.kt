package image.request

import android.graphics.drawable.Drawable
import image.DataSource
import image.cache.MemoryCache

/** The result of a successful request. */
class SuccessResult(
    /** The resulting [Drawable]. */
    val drawable: Drawable,

    /** The [ImageRequest] that was executed. */
    override val request: ImageRequest,

    /** Where the image was loaded from. */
    val dataSource: DataSource,

    /** The [MemoryCache.Key] that was used to store the drawable in the memory cache. */
    val memoryCacheKey: MemoryCache.Key?,

    /** The key that was used to store the image in the disk cache. */
    val diskCacheKey: String?,

    /** Whether or not this image was treated as 'sampled'. */
    val isSampled: Boolean,

    /** Whether or not this image was stored in the placeholder cache. */
    val isPlaceholderCached: Boolean
) : ImageResult() {

    /**
     * All seven properties take part in equality; keep this list in step with hashCode.
     */
    override fun equals(other: Any?) = this === other || other is SuccessResult &&
        drawable == other.drawable &&
        request == other.request &&
        dataSource == other.dataSource &&
        memoryCacheKey == other.memoryCacheKey &&
        diskCacheKey == other.diskCacheKey &&
        isSampled == other.isSampled &&
        isPlaceholderCached == other.isPlaceholderCached

    /**
     * Combines the same seven properties as equals, multiplying by 31 at each step; a null cache
     * key contributes 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
