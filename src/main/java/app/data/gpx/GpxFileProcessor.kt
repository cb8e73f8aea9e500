/*
 * Reads GPX track files into pairs of a Track and its points, and writes one track back out, both
 * through the content resolver so any Uri the app can open works. Reading is a cold flow: the
 * stream is opened only when the flow is collected, and each top-level trk element is handed to
 * parseTrack and emitted before the next one is parsed. parseTrack walks trk, trkseg and trkpt
 * with nested pull loops that each stop at their own end tag, so every inner step must leave the
 * parser on the end tag of what it consumed. Writing produces the same gpx/trk/extensions/trkseg
 * layout that reading expects, including the creator marker and a lowercase colour that reading
 * turns back to uppercase.
 */
package app.data.gpx

import android.content.Context
import android.location.Location
import android.net.Uri
import android.util.Xml
import app.map.model.Track
import app.map.model.TrackPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser
import xml.TimeoutUtils

class GpxFileProcessor(val context: Context) {
    /**
     * Emits one pair per trk element in document order. A file with no tracks completes without
     * emitting, and a null stream from the resolver ends the flow empty rather than failing.
     */
    fun readTracks(uri: Uri, defaultColor: String): Flow<Pair<Track, List<TrackPoint>>> = flow {
        val inputStream = context.contentResolver.openInputStream(uri) ?: return@flow
        inputStream.use {
            val createPullParser = Xml.newPullParser()
            // With namespace processing off, getName returns the raw tag text, so elements written
            // with a prefix such as gpx:trk do not match the plain names compared below.
            createPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            createPullParser.setInput(it, null)
            // nextTag moves past the declaration and whitespace to the root element, and require
            // (event 2 is START_TAG) throws XmlPullParserException when that root is not gpx, so a
            // non-GPX file ends the flow with an error.
            createPullParser.nextTag()
            createPullParser.require(2, null, "gpx")
            // Track colours are only read from files written by this app.
            val createdByApp = createPullParser.getAttributeValue(null, "creator") == "TrackStudio"

            // Event 1 is END_DOCUMENT. Only start tags are inspected here, since parseTrack
            // returns with the parser on the trk end tag.
            while (createPullParser.next() != 1) {
                if (createPullParser.getEventType() == 2) {
                    if (createPullParser.getName() == "trk") {
                        emit(GpxFileProcessor.parseTrack(createPullParser, createdByApp, defaultColor))
                    } else {
                        TimeoutUtils.skip(createPullParser)
                    }
                }
            }
        }
    }

    /**
     * Blocks the calling thread until every point has been collected and written, so it should be
     * called off the main thread.
     */
    @Throws(IOException::class)
    fun writeTrack(uri: Uri, track: Track, points: Flow<TrackPoint>): Unit {
        // If no stream is returned, nothing is written and IOException is thrown, so the export
        // reports an error.
        val outputStream = context.contentResolver.openOutputStream(uri, "w")
            ?: throw IOException("Не удалось открыть файл для записи")
        outputStream.use {
            // Locale.US keeps the digits ASCII, and UTC with a literal Z gives whole-second times,
            // so milliseconds are dropped on export.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val newSerializer = Xml.newSerializer()
            newSerializer.document(outputStream) {
                element("gpx") {
                    attribute("version", "1.1")
                    attribute("creator", "TrackStudio")
                    element("trk") {
                        element("extensions") {
                            // Lowercased here and uppercased on read, so "#FF8800" is written as
                            // "#ff8800" and comes back as "#FF8800".
                            textElement("color", track.color.lowercase())
                        }
                        textElement("name", track.name)
                        element("trkseg") {
                            // runBlocking lets the suspending collect run inside the
                            // non-suspending serializer block, so points are streamed into trkseg
                            // in emission order without first building a list; an exception from
                            // the flow propagates out of writeTrack.
                            runBlocking {
                                points.collect {
                                    val trackPoint = it
                                    element("trkpt") {
                                        attribute("lat", "${trackPoint.latitude}")
                                        attribute("lon", "${trackPoint.longitude}")
                                        textElement("time", simpleDateFormat.format(trackPoint.creationDate))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Expects the parser on a trk start tag and returns with it on the matching end tag.
         * Points of every trkseg are joined into one list in file order, and str is the colour
         * used unless an own file supplies one.
         */
        private fun parseTrack(parser: XmlPullParser, isOwnFile: Boolean, str: String): Pair<Track, List<TrackPoint>> {
            val arrayList = ArrayList<TrackPoint>()
            parser.require(2, null, "trk")
            var str2: String = str
            var txt: String? = null
            // Event 3 is END_TAG, so each loop ends at the close of the element it started in.
            while (parser.next() != 3) {
                if (parser.getEventType() == 2) {
                    if (parser.getName() == "name") {
                        txt = TimeoutUtils.readText(parser, "name")
                    } else {
                        if (parser.getName() == "trkseg") {
                            val mutableList = ArrayList<TrackPoint>()
                            parser.require(2, null, "trkseg")
                            // Holds the previous point of the current segment only, so the first
                            // point of each segment gets distance 0 instead of a jump from the end
                            // of the previous segment.
                            var point: TrackPoint? = null
                            while (parser.next() != 3) {
                                if (parser.getEventType() == 2) {
                                    if (parser.getName() == "trkpt") {
                                        parser.require(2, null, "trkpt")
                                        val latText = parser.getAttributeValue(null, "lat")
                                        // Missing or non-numeric lat and lon give null here; they
                                        // are stored as 0.0 below, and a null also leaves the
                                        // distance at 0.
                                        val latitude: Double? = latText?.toDoubleOrNull()
                                        val lonText = parser.getAttributeValue(null, "lon")
                                        val longitude: Double? = lonText?.toDoubleOrNull()
                                        // Defaults to the time of parsing, and is kept when time
                                        // is absent, null or matches neither format.
                                        var cime = Date()
                                        while (parser.next() != 3) {
                                            if (parser.getEventType() == 2) {
                                                if (parser.getName() == "time") {
                                                    val txtM = TimeoutUtils.readText(parser, "time")
                                                    cime = if (txtM == null) {
                                                        cime
                                                    } else {
                                                        // Times are written without milliseconds; other tools may add them.
                                                        try {
                                                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                                                            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                                                            simpleDateFormat.parse(txtM)
                                                        } catch (e: ParseException) {
                                                            try {
                                                                val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                                                                simpleDateFormat2.timeZone = TimeZone.getTimeZone("UTC")
                                                                simpleDateFormat2.parse(txtM)
                                                            } catch (e2: ParseException) {
                                                                cime
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    TimeoutUtils.skip(parser)
                                                }
                                            }
                                        }
                                        parser.require(3, null, "trkpt")
                                        val doubleValue = if (latitude == null) 0.0 else latitude
                                        val doubleValue2 = if (longitude == null) 0.0 else longitude
                                        // Distance from the previous point of this segment.
                                        val previousLatitude = point?.latitude
                                        val previousLongitude = point?.longitude
                                        // distanceBetween writes metres into the first slot, which
                                        // otherwise keeps its initial 0f. Two points 0.001 degrees
                                        // of latitude apart give about 111 m.
                                        val fArr = FloatArray(1)
                                        if (previousLatitude != null && previousLongitude != null && latitude != null && longitude != null) {
                                            Location.distanceBetween(previousLatitude, previousLongitude, latitude, longitude, fArr)
                                        }
                                        val point4 = TrackPoint(1L, doubleValue, doubleValue2, cime, 0.0f, fArr[0])
                                        mutableList.add(point4)
                                        point = point4
                                    } else {
                                        TimeoutUtils.skip(parser)
                                    }
                                }
                            }
                            // Points are appended only after the segment's end tag is confirmed,
                            // keeping segments in file order.
                            parser.require(3, null, "trkseg")
                            arrayList.addAll(mutableList)
                        } else if (parser.getName() != "extensions") {
                            TimeoutUtils.skip(parser)
                        } else if (isOwnFile) {
                            parser.require(2, null, "extensions")
                            var color: String? = null
                            while (parser.next() != 3) {
                                if (parser.getEventType() == 2) {
                                    if (parser.getName() == "color") {
                                        color = TimeoutUtils.readText(parser, "color")
                                    } else {
                                        TimeoutUtils.skip(parser)
                                    }
                                }
                            }
                            parser.require(3, null, "extensions")
                            // When several color elements appear, the last one wins; with none,
                            // the default colour passed in stays.
                            if (color != null) {
                                str2 = color.uppercase()
                            }
                        } else {
                            TimeoutUtils.skip(parser)
                        }
                    }
                }
            }
            // A track without points takes the current time as its creation date, a missing name
            // becomes empty, and every imported track starts hidden.
            val track = Track(
                creationDate = arrayList.firstOrNull()?.creationDate ?: Date(),
                name = txt ?: "",
                color = str2,
                isVisible = false
            )
            return Pair(track, arrayList)
        }

    }
}
