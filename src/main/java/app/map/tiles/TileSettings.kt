package app.map.tiles

/**
 * Where the map tiles come from, for every map type: the Google types' osmdroid source
 * (TileSourceRegistry) and OsmTileProvider. It is read once from the system property
 * "obtavia.tiles.url"; without it (null) each asks the hosts the code names (Google's mt0..3
 * servers, tile.openstreetmap.org). A server set here is asked for <url>/{z}/{x}/{y}.png, as the
 * backend stand-in serves them under /tiles.
 */
object TileSettings {
    var tileServer: String? = System.getProperty("obtavia.tiles.url")
}
