package map.tiles

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase

/**
 * A tile source that has no tiles: the map draws only its overlays.
 */
class NoTileSource private constructor() :
    OnlineTileSourceBase("NoTileSource", 0, 22, 256, ".png", arrayOf()) {

    override fun getTileURLString(pMapTileIndex: Long): String? = null

    companion object {
        val instance: NoTileSource = NoTileSource()
    }
}
