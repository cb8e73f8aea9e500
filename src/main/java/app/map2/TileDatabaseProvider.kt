package app.map2

import app.map.tiles.TileDatabase
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

/**
 * An offline scheme (.mbtiles) as a Google map tile provider; a missing tile is NO_TILE.
 */
class TileDatabaseProvider(private val tileDatabase: TileDatabase) : TileProvider {
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val bytes = tileDatabase.getTile(x, y, zoom) ?: return TileProvider.NO_TILE
        return Tile(tileDatabase.tileSize, tileDatabase.tileSize, bytes)
    }
}
