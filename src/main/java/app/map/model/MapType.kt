package app.map.model

/**
 * Map kind chosen in the settings; value is the id stored under "map_type" and equals GoogleMap's
 * MAP_TYPE_* constant for the Google kinds.
 */
enum class MapType(val value: Int) {
    Osm(0),
    GoogleNormal(1),
    GoogleSatellite(2),
    GoogleTerrain(3),
    GoogleHybrid(4),
}
