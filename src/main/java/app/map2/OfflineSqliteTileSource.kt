package app.map2

import app.map.tiles.TileSettings
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex

/**
 * Google map tiles for the osmdroid map, one source per map type (typeName is the MapType's name);
 * osmdroid caches them on disk under the source's name. The tile server setting (TileSettings), when
 * set, serves every type in its place.
 */
class OfflineSqliteTileSource(name: String, urls: Array<String>, val typeName: String) :
    OnlineTileSourceBase(name.ifEmpty { typeName }, 0, 20, 256, ".png", urls) {

    // Google's layer letter for the type: roadmap, satellite, terrain, hybrid
    private val layer = when (typeName) {
        "GoogleSatellite" -> "s"
        "GoogleTerrain" -> "p"
        "GoogleHybrid" -> "y"
        else -> "m"
    }

    override fun getTileURLString(pMapTileIndex: Long): String =
        TileSettings.tileServer?.let {
            it + "/" + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + ".png"
        } ?: baseUrl + "/vt/lyrs=" + layer +
            "&x=" + MapTileIndex.getX(pMapTileIndex) +
            "&y=" + MapTileIndex.getY(pMapTileIndex) +
            "&z=" + MapTileIndex.getZoom(pMapTileIndex)
}
