package app.map

import app.map.model.Coordinates
import geo.GeoPosition
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class MapTapMapper(private val onTap: (Coordinates) -> Unit, private val fragment: OsmMapFragment) : (GeoPosition) -> Unit {
    /**
     * Passes on only latitude and longitude as Coordinates.
     */
    override fun invoke(the: GeoPosition) {
        onTap(Coordinates(the.latitude, the.longitude))
    }
}
