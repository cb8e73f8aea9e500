package app.map

import app.map.model.Coordinates
import geo.GeoPosition
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class MapLongPressMapper(private val onLongPress: (Coordinates) -> Unit, private val fragment: OsmMapFragment) : (GeoPosition) -> Unit {
    /**
     * Passes on only latitude and longitude as Coordinates.
     */
    override fun invoke(the: GeoPosition) {
        onLongPress(Coordinates(the.latitude, the.longitude))
    }
}
