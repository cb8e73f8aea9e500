/*
 * Turns a long-pressed map geo point into Coordinates, keeping latitude and longitude, and passes
 * it to the supplied callback.
 */
package app.map

import app.map.model.Coordinates
import org.osmdroid.api.IGeoPoint
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

class MapLongPressMapper(private val onLongPress: (Coordinates) -> Unit, private val fragment: OsmMapFragment) : (IGeoPoint) -> Unit {
    override fun invoke(the: IGeoPoint) {
        onLongPress(Coordinates(the.latitude, the.longitude))
    }
}
