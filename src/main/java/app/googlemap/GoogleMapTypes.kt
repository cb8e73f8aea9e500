package app.googlemap

import app.map.model.MapType
import com.google.android.gms.maps.GoogleMap

/**
 * The Google map type that shows a MapType (the same ids as PaymentSdkSetup's MapType.toMapTypeId):
 * OSM gets no Google base map, as its tiles come in an overlay.
 */
fun toGoogleMapType(mapType: MapType): Int = when (mapType) {
    MapType.Osm -> GoogleMap.MAP_TYPE_NONE
    MapType.GoogleNormal -> GoogleMap.MAP_TYPE_NORMAL
    MapType.GoogleSatellite -> GoogleMap.MAP_TYPE_SATELLITE
    MapType.GoogleTerrain -> GoogleMap.MAP_TYPE_TERRAIN
    MapType.GoogleHybrid -> GoogleMap.MAP_TYPE_HYBRID
}
