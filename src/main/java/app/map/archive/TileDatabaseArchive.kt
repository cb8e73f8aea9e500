/*
 * Serves the tiles of one TileDatabase to osmdroid as an archive. Each tile index is split into x,
 * y and zoom, looked up in the database, and the bytes are wrapped in a stream. The archive file,
 * the tile source and the ignore flag are not used.
 */
package app.map.archive

import app.map.tiles.TileDatabase
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import org.osmdroid.tileprovider.modules.IArchiveFile
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.MapTileIndex

/**
 * An offline scheme (.mbtiles) as an osmdroid tile archive: tiles come decrypted from TileDatabase.
 */
class TileDatabaseArchive(private val tileDatabase: TileDatabase) : IArchiveFile {

    override fun init(pFile: File) {}

    override fun getInputStream(tileSource: ITileSource, pMapTileIndex: Long): InputStream? {
        val bytes = tileDatabase.getTile(
            MapTileIndex.getX(pMapTileIndex),
            MapTileIndex.getY(pMapTileIndex),
            MapTileIndex.getZoom(pMapTileIndex)
        )
        // A tile missing from the database gives null, not an empty stream.
        return bytes?.let { ByteArrayInputStream(it) }
    }

    /**
     * Closing the archive closes the database it wraps.
     */
    override fun close() = tileDatabase.close()

    override fun getTileSources(): MutableSet<String> = mutableSetOf()

    override fun setIgnoreTileSource(pIgnoreTileSource: Boolean) {}
}
