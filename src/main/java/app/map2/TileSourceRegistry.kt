/*
 * Hands out one tile source per map type. Each source is built on the first request and kept in an
 * enum-keyed cache, so later calls for that type return the same instance.
 */
package app.map2

import app.map.model.MapType
import java.util.EnumMap
import map.tiles.NoTileSource
import org.osmdroid.tileprovider.tilesource.ITileSource

object TileSourceRegistry {
    // tile sources already built, one per map type
    val tileSourceCache = EnumMap<MapType, ITileSource>(MapType::class.java)

    fun getTileSource(type: MapType): ITileSource {
        val name: String?
        val cache = tileSourceCache
        val cachedTileSource = cache[type]
        if (cachedTileSource == null) {
            // Ordinal 0 gets no name and so falls back to NoTileSource.instance. Ordinals 1 to 4
            // get a name, and any higher ordinal throws.
            when (type.ordinal) {
                0 -> name = null
                1 -> name = ""
                2 -> name = ""
                3 -> name = ""
                4 -> name = ""
                else -> throw NoWhenBranchMatchedException()
            }
            val tileSource: ITileSource = if (name != null) {
                val urls = arrayOf<String>("https://mt0.google.com", "https://mt1.google.com", "https://mt2.google.com", "https://mt3.google.com")
                // Named types get an OfflineSqliteTileSource built from the name, four host base
                // URLs and the type's string form.
                val offlineSqliteTileSource = OfflineSqliteTileSource(name, urls, type.toString())
                offlineSqliteTileSource
            } else {
                NoTileSource.instance
            }
            // Storing the result, including the fallback, means later calls for this type skip the
            // branch above.
            cache.put(type, tileSource)
            return tileSource
        }
        return cachedTileSource
    }
}
