package app.gpx

import org.xmlpull.v1.XmlSerializer
import ru.obtavia.domain.models.Point
import java.text.SimpleDateFormat

/**
 * Body of the `gpx` element: the root attributes (creator DapDrift, read back on import) and one
 * `wpt` a point, with its icon as `sym` and its colour name in `extensions/color`.
 */
class GpxPointsBlock(
    private val points: List<Point>,
    private val dateFormatter: SimpleDateFormat
) : (XmlSerializer) -> Unit {
    override fun invoke(ser: XmlSerializer) {
        ser.attribute(null, "version", "1.1")
        ser.attribute(null, "creator", "DapDrift")
        for (point in points) {
            ser.startTag(null, "wpt")
            ser.attribute(null, "lat", point.latitude.toString())
            ser.attribute(null, "lon", point.longitude.toString())
            text(ser, "name", point.name)
            text(ser, "desc", point.description)
            text(ser, "sym", point.icon)
            text(ser, "time", dateFormatter.format(point.creationDate))
            ser.startTag(null, "extensions")
            text(ser, "color", point.colorName)
            ser.endTag(null, "extensions")
            ser.endTag(null, "wpt")
        }
    }

    private fun text(ser: XmlSerializer, tag: String, value: String) {
        ser.startTag(null, tag)
        ser.text(value)
        ser.endTag(null, tag)
    }
}
