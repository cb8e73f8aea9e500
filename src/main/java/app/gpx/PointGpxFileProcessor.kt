/*
 * Imports waypoints from a GPX file into a point repository and exports points to a GPX file. Each
 * run reports Loading, then Success or Error, on one of two separate streams: events for import
 * and points for export. On import, the content resolver stream goes through an XML pull parser
 * that turns each wpt element into a GpxWaypoint, mapping its symbol to an icon name. Color is
 * read only when the root creator is "DapDrift". The waypoints are then converted to Point and
 * inserted one by one. Both public methods suspend and do their stream work on the IO dispatcher.
 */
package app.gpx

import android.content.Context
import android.net.Uri
import app.map.model.Folder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di2.SingleLiveEvent
import logging.AppLog
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.domain.repository.PointRepository
import ru.obtavia.app.ui.fragments.points.IconOption
import ru.obtavia.domain.models.Point
import xmlparser.readTextTag
import xmlparser.skipTag
import xmlwriter.GpxWriter
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PointGpxFileProcessor(
    private val context: Context,
    private val sink: PointRepository,
) {

    /**
     * Export progress, posted only by writePointsToFile and exposed as points.
     */
    private val pointsState = SingleLiveEvent<ExportState>()
    val points: SingleLiveEvent<ExportState> = pointsState

    /**
     * Import progress, which readPointsFromFile posts to through events.
     */
    private val eventsState = SingleLiveEvent<ExportState>()
    val events: SingleLiveEvent<ExportState> = eventsState

    /**
     * Reads the document in one pass and returns only waypoints that have lat, lon and a name; the
     * others are dropped without notice. Malformed XML surfaces to the caller as
     * XmlPullParserException.
     */
    private fun parseGpx(stream: InputStream): ArrayList<GpxWaypoint> {
        val parser = android.util.Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(stream, null)
        // Moves to the root start tag so its creator attribute can be read and the root required
        // to be gpx; any other root throws XmlPullParserException.
        parser.nextTag()

        val waypoints = arrayListOf<GpxWaypoint>()
        val isDapDrift = parser.getAttributeValue(null, "creator") == "DapDrift"

        parser.require(XmlPullParser.START_TAG, null, "gpx")
        // Every start tag other than wpt is skipped together with its subtree, so only wpt
        // children are interpreted.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            if (parser.name == "wpt") {
                parser.require(XmlPullParser.START_TAG, null, "wpt")
                val pLat = parser.getAttributeValue(null, "lat")
                val pLon = parser.getAttributeValue(null, "lon")

                // Defaults used when a child is absent: empty description, PIN icon, the "no"
                // color marker and the time the wpt was reached as creation date.
                var pName: String? = null
                var pDesc = ""
                var pSymbol = "PIN"
                var pColor = "no"
                var pDate: Date = Date()

                // Reads the wpt's direct children up to the next END_TAG; each handled child is
                // consumed whole by readTextTag, skipTag or the nested loop.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }

                    when (parser.name) {
                        "name" -> {
                            // A null name ends reading of this waypoint's children, and because
                            // pName stays null no waypoint is built from it.
                            pName = parser.readTextTag("name")
                            if (pName == null) {
                                break
                            }
                        }
                        "desc" -> pDesc = parser.readTextTag("desc").orEmpty()
                        "sym" -> {
                            val symbol = parser.readTextTag("sym")
                            // For other creators, digits are removed and the rest is trimmed and
                            // lowercased before lookup. For example, "Fishing Area 2" becomes
                            // "fishing area" and maps to FISH. An unmapped key falls back to
                            // IconOption.find on its uppercase form. DapDrift symbols go to
                            // IconOption.find unchanged.
                            val iconName = symbol?.let {
                                if (isDapDrift) {
                                    IconOption.find(it).name
                                } else {
                                    val alphaArray = it.filter { !it.isDigit() }
                                    val symbolKey = alphaArray.trim().lowercase()
                                    symbolMap[symbolKey]
                                        ?: IconOption.find(symbolKey.uppercase()).name
                                }
                            }
                            pSymbol = iconName ?: pSymbol
                        }
                        "extensions" -> {
                            // Color is read from extensions only for DapDrift files; if several
                            // color children appear, the last one wins.
                            val color = if (isDapDrift) {
                                parser.require(XmlPullParser.START_TAG, null, "extensions")
                                var c: String? = null
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    if (parser.eventType != XmlPullParser.START_TAG) {
                                        continue
                                    }

                                    if (parser.name == "color") {
                                        c = parser.readTextTag("color")
                                    } else {
                                        parser.skipTag()
                                    }
                                }
                                parser.require(XmlPullParser.END_TAG, null, "extensions")
                                c
                            } else {
                                null
                            }
                            pColor = color ?: pColor
                        }
                        "time" -> {
                            // Tries the whole-second UTC form first, then the millisecond form; if
                            // both fail, the error is logged and the default date is kept.
                            val time = parser.readTextTag("time")?.let { date ->
                                try {
                                    // Попытка без милисекунд
                                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                                    formatter.parse(date)
                                } catch (e: ParseException) {
                                    try {
                                        // Попытка с милисекундами
                                        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                                        formatter.parse(date)
                                    } catch (e: ParseException) {
                                        AppLog.logger.logException(e)
                                        null
                                    }
                                }
                            }
                            pDate = time ?: pDate
                        }
                        else -> parser.skipTag()
                    }
                }

                // A point with no color and the plain PIN icon gets the "default" color name,
                // which savePoints uppercases for ColorOption.find.
                if (pColor == "no" && pSymbol == "PIN") {
                    pColor = "default"
                }

                val waypoint = if (pLat != null && pLon != null && pName != null) {
                    GpxWaypoint(pLat, pLon, pName, pDesc, pSymbol, pColor, pDate)
                } else {
                    null
                }

                waypoint?.let {
                    waypoints.add(waypoint)
                }
            } else {
                parser.skipTag()
            }
        }
        return waypoints
    }

    /**
     * Returns false for an empty list, so a file without usable waypoints is reported as Error.
     */
    private suspend fun savePoints(waypoints: ArrayList<GpxWaypoint>, folderId: Long?): Boolean {
        if (waypoints.isEmpty()) {
            return false
        }

        return try {
            waypoints.forEach { item ->
                val point = Point(
                    latitude = item.latitude.toDouble(),
                    longitude = item.longitude.toDouble(),
                    name = item.name,
                    description = item.description,
                    colorName = ColorOption.find(item.color.uppercase()).name,
                    icon = item.icon,
                    creationDate = item.date,
                    folderId = folderId ?: -1,
                )
                sink.insertPoint(point)
            }
            true
        } catch (e: NumberFormatException) {
            AppLog.logger.log("Невозможно конвертировать String в Double: ${e.message}")
            false
        }
    }

    /**
     * Posts Loading, then parses and saves on the IO dispatcher and posts Success or Error to
     * events. Only IOException and XmlPullParserException become Error here; any other exception
     * reaches the caller after Loading has been posted.
     */
    suspend fun readPointsFromFile(uri: Uri, folder: Folder?) {
        try {
            events.postValue(ExportState.Loading)
            withContext(Dispatchers.IO) {
                // If openInputStream returns null, Error follows Loading.
                context.contentResolver.openInputStream(uri)?.use {
                    val waypoints = parseGpx(it)
                    // With no folder, savePoints stores folderId -1.
                    val isComplete = savePoints(waypoints, folder?.id)
                    if (isComplete) {
                        events.postValue(ExportState.Success)
                    } else events.postValue(ExportState.Error)
                } ?: events.postValue(ExportState.Error)
            }
        } catch (e: IOException) {
            AppLog.logger.log("Импорт файла завершился ошибкой: ${e.message}")
            events.postValue(ExportState.Error)
        } catch (e: XmlPullParserException) {
            AppLog.logger.log("Выбран файл с неподходящим форматом: ${e.message}")
            events.postValue(ExportState.Error)
        }
    }

    /**
     * Follows the import flow but reports on the points stream instead of events.
     */
    suspend fun writePointsToFile(uri: Uri, points: List<Point>) {
        try {
            pointsState.postValue(ExportState.Loading)
            // Mode "w" opens the target for writing; a null stream is turned into an IOException
            // so it is reported as Error like any other write failure.
            withContext(Dispatchers.IO) {
                (context.contentResolver.openOutputStream(uri, "w")
                    ?: throw IOException("Не удалось открыть файл для записи")).use {
                    // One formatter using Locale.US and UTC serves every point, so written times
                    // use ASCII digits and the same whole-second form the importer tries first.
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    dateFormatter.timeZone = TimeZone.getTimeZone("UTC")

                    val serializer = android.util.Xml.newSerializer()
                    GpxWriter.writeDocument(serializer, it) { ser ->
                        GpxWriter.writeElement(ser, "gpx",
                            GpxPointsBlock(points, dateFormatter))
                    }
                }
            }
            // Success is posted only after use has closed the output stream, so the file is
            // complete when observers see it.
            pointsState.postValue(ExportState.Success)
        } catch (e: IOException) {
            AppLog.logger.log("Экспорт файла завершился ошибкой: ${e.message}")
            pointsState.postValue(ExportState.Error)
        }
    }

    companion object {
        /**
         * Keys are symbol names normalized as in parseGpx: digits removed, trimmed and lowercased.
         * Values are icon option names stored as they are, without passing through
         * IconOption.find.
         */
        private val symbolMap = mapOf(
            "waypoint" to "PIN",
            "cross,blue" to "PIN",
            "residence" to "TREE",
            "underwater tree" to "TREE",
            "beach" to "TREE",
            "caution" to "EXCLAMATION",
            "park" to "SNAG",
            "weed bed" to "SNAG",
            "underwater grass" to "SNAG",
            "stump" to "SNAG",
            "longgrass" to "SNAG",
            "shortgrass" to "SNAG",
            "wreck" to "BOAT",
            "fishing area" to "FISH",
            "schoolfish" to "FISH",
            "smallfish" to "FISH",
            "longfish" to "FISH",
            "bigfish" to "FISH",
            "campground" to "CAR",
            "stop" to "QUESTION",
            "stopsign" to "QUESTION",
            "circle,blue" to "REDDOT",
            "rocks" to "ROCK",
            "anchor" to "OBSTRUCTION",
            "anchor prohibited" to "OBSTRUCTION",
        )
    }
}
