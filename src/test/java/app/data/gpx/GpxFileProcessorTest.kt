/*
 * Checks GPX reading and writing against files in the app cache. The first test stores a ride in
 * an in-memory Room database, shares it as a GPX file, and reads it back with the processor. The
 * other two tests feed hand-written files from another creator: one has two segments and a
 * waypoint, the other has an empty segment. Every read is collected to exactly one
 * track-and-points pair, with WHITE as the fallback colour.
 */
package app.data.gpx

import android.app.Application
import android.net.Uri
import androidx.room.Room
import app.data.repository.FileRepositoryImpl
import app.data.repository.RideStore
import app.datasources.TracksDataSourceImpl
import app.map.model.DownloadResult
import app.map.model.Track
import app.map.model.TrackPoint
import app.map.model.TrackWithPoints
import app.tracks.TracksTestDb
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpxFileProcessorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val processor = GpxFileProcessor(app)
    /**
     * Main-thread queries are allowed because the suspend repository calls run inside runBlocking
     * on the test thread. The database is closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, TracksTestDb::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Builds a point from epoch seconds, with track id 7 and the two trailing floats fixed. The
     * round trip compares only latitude, longitude and date, so those fixed values never affect an
     * assertion.
     */
    private fun point(lat: Double, lon: Double, seconds: Long) = TrackPoint(7, lat, lon, Date(seconds * 1000), 1f, 0f)

    @Test
    fun aStoredTrackSharedAsGpxImportsBackWithTheSamePoints() = runBlocking {
        val repository = RideStore(TracksDataSourceImpl(db.trackDao))
        // The returned id keys both the stored points and the lookup that follows.
        val id = repository.getRideStamp(Track(Date(1_000_000), "Вечер на Оке", "GREEN", true))
        val points = listOf(point(54.1, 37.2, 1_700_000_000), point(54.2, 37.3, 1_700_000_060))
        repository.replaceRideSteps(id, points)
        val stored = repository.findRideById(id)!!

        // Robolectric can't close a file opened through the resolver on this JDK: the written
        // bytes go to the file through a registered stream.
        val file = File(app.cacheDir, stored.buildGpxFileName())
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(file)) { file.outputStream() }
        // The sharing file must land at the cache path named by buildGpxFileName, because that is
        // where the registered stream writes.
        val shared = FileRepositoryImpl(app, processor).createSharingFile(stored) as DownloadResult.Success
        assertEquals(file.path, shared.path)

        // This file was written by the app's own sharing, so its GREEN colour is read back instead
        // of the WHITE fallback. The second test shows the opposite case.
        val (track, read) = processor.readTracks(Uri.fromFile(file), "WHITE").toList().single()
        assertEquals("Вечер на Оке", track.name)
        assertEquals("GREEN", track.color)
        assertEquals(points.map { Triple(it.latitude, it.longitude, it.creationDate) }, read.map { Triple(it.latitude, it.longitude, it.creationDate) })
        // The track's date is taken from its first point, which is 1_700_000_000 seconds here.
        assertEquals(read[0].creationDate, track.creationDate)
        assertEquals(0f, read[0].distanceFromLast)
        // The two points are 0.1 degrees apart in each direction at about latitude 54. That is
        // roughly 11.1 km north and 6.5 km east, so about 12.9 km in all.
        assertTrue(read[1].distanceFromLast > 10_000f)

        FileRepositoryImpl(app, processor).deleteSharingFile(stored)
        // Deleting the sharing file removes it from disk.
        assertTrue(!file.exists())
    }

    @Test
    fun otherCreatorsKeepTheDefaultColourAndSegmentsStayApart() = runBlocking {
        val file = File(app.cacheDir, "other.gpx")
        // The waypoint sits outside the track, the colour sits in the track's extensions, the
        // first point's time has a fraction of a second, and the second segment's point has an
        // elevation but no time.
        file.writeText(
            """<?xml version="1.0"?><gpx creator="Other"><wpt lat="1" lon="1"/><trk><extensions><color>red</color></extensions>
            <name>A</name><trkseg><trkpt lat="10.0" lon="20.0"><time>2024-05-01T10:00:00.500Z</time></trkpt></trkseg>
            <trkseg><trkpt lat="10.5" lon="20.5"><ele>3</ele></trkpt></trkseg></trk></gpx>"""
        )
        val (track, read) = processor.readTracks(Uri.fromFile(file), "WHITE").toList().single()
        // The file's creator is "Other", so its red colour is ignored and the WHITE fallback is
        // kept.
        assertEquals("WHITE", track.color)
        // Only track points are read; the waypoint at 1,1 is skipped.
        assertEquals(listOf(10.0, 10.5), read.map { it.latitude })
        // 2024-05-01T10:00:00Z is 1_714_557_600 seconds, and the .500 fraction adds the final 500
        // milliseconds.
        assertEquals(1_714_557_600_500L, read[0].creationDate.time)
        // A new segment starts its distance again at 0, so the second point is not measured from
        // the first one.
        assertEquals(0f, read[1].distanceFromLast)
    }

    @Test
    fun aTrackWithoutPointsImportsAsAnEmptyTrack() = runBlocking {
        val file = File(app.cacheDir, "empty.gpx")
        file.writeText("""<?xml version="1.0"?><gpx creator="Other"><trk><name>B</name><trkseg></trkseg></trk></gpx>""")
        // An empty segment still produces one track, just with an empty point list.
        val (track, read) = processor.readTracks(Uri.fromFile(file), "WHITE").toList().single()
        assertEquals("B", track.name)
        assertTrue(read.isEmpty())
    }
}
