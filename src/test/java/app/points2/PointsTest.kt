/*
 * Tests the points screen logic on an in-memory Room database. PointStore and TrackStore wrap data
 * sources over PointsTestDb's DAOs, and PointGpxFileProcessor reads and writes GPX through the
 * same PointStore; PointsViewModel combines all three. Listing works by changing viewModel.state's
 * folder and taking the first emission of pointsWithFolderNames. The Coroutine classes run as
 * functions against the view model. Every field is created per test instance, so each test gets an
 * empty database, which close releases.
 */
package app.points2

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import app.data.repository.PointStore
import app.data.repository.TrackStore
import app.datasources.FolderDataSourceImpl
import app.datasources.PointsDataSourceImpl
import app.domain.repository.FileRepository
import app.gpx.ExportState
import app.gpx.PointGpxFileProcessor
import app.map.model.Folder
import app.map.model.SavedMapParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.domain.models.Point
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, PointsTestDb::class.java).build()
    private val points = PointStore(PointsDataSourceImpl(db.pointDao))
    private val folders = TrackStore(FolderDataSourceImpl(db.folderDao))
    private val gpx = PointGpxFileProcessor(context, points)
    /**
     * A FileRepository proxy whose handler throws on every call, so any file access from the view
     * model fails the test loudly.
     */
    private val files = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FileRepository::class.java)) { _, _, _ ->
        error("no files in this test")
    } as FileRepository
    private val viewModel = PointsViewModel(points, folders, files, SavedMapParams(), gpx)

    @After
    fun close() = db.close()

    /**
     * Builds a point with a fixed longitude and creation date; folderId -1 is the value
     * listed(null) treats as having no folder.
     */
    private fun point(name: String, folderId: Long = -1, lat: Double = 55.75, icon: String = "FISH", color: String = "RED") =
        Point(latitude = lat, longitude = 37.62, name = name, description = "d $name", colorName = color, icon = icon,
            creationDate = Date(1_700_000_000_000), folderId = folderId)

    private fun folder(title: String): Folder = runBlocking {
        // Id 0 lets the database assign one, so the folder is read back by title to learn its real
        // id.
        folders.insertFolder(Folder(0, title, "FOLDER", true, 0, "NO"))
        folders.getFoldersWithPointsCount().first().single { it.folder.title == title }.folder
    }

    private fun listed(folder: Folder?) = runBlocking {
        // Replacing the folder in state changes which points pointsWithFolderNames emits; first()
        // takes the current list.
        viewModel.state.value = viewModel.state.value.copy(folder = folder)
        viewModel.pointsWithFolderNames.first().map { it.point.name }
    }

    @Test
    fun pointsAndFoldersThroughTheRepositories() = runBlocking {
        val lake = folder("Lake")
        points.insertPoint(point("loose"))
        points.insertPoint(point("a", lake.id))
        points.insertPoint(point("b", lake.id))
        // null lists only points without a folder, and a folder lists only its own points, in
        // insertion order.
        assertEquals(listOf("loose"), listed(null))
        assertEquals(listOf("a", "b"), listed(lake))
        assertEquals(2, folders.getFoldersWithPointsCount().first().single().pointsCount)
        // new is created at 1_800_000_000_000 while the others use 1_700_000_000_000, so a start
        // date of 1_750_000_000_000 keeps only new.
        points.insertPoint(point("new").copy(creationDate = Date(1_800_000_000_000)))
        SetStartDateCoroutine(viewModel, Date(1_750_000_000_000))()
        assertEquals(listOf("new"), listed(null))
        // Clears the filter and deletes new, so the steps below start again from loose, a and b.
        viewModel.setDateFilter(null)
        points.deletePoint(points.getAllPoints().single { it.name == "new" }.id)

        // update, move, hide, delete one, delete the folder's points
        val a = points.getAllPoints().single { it.name == "a" }
        TogglePointVisibilityCoroutine(viewModel, a)()
        assertFalse(points.findPoint(a.id)!!.visible)
        ChangeFolderIdCoroutine(listOf(points.findPoint(a.id)!!), viewModel, -1)
        // a now has no folder, so it lists after loose.
        assertEquals(listOf("loose", "a"), listed(null))
        ToggleFolderVisibilityCoroutine(viewModel, lake)()
        assertFalse(folders.getFolder(lake.id)!!.visible)
        points.deletePoint(a.id)
        assertNull(points.findPoint(a.id))
        viewModel.state.value = viewModel.state.value.copy(folder = lake)
        // Deletes whatever lake currently lists, which is only b by now.
        points.deletePoints(viewModel.pointsWithFolderNames.first().map { it.point })
        assertEquals(emptyList<String>(), listed(lake))
        assertEquals(listOf("loose"), points.getAllPoints().map { it.name })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun folderExportFinishesAndImportGivesTheSamePoints() = runBlocking {
        folder("Sea")
        val lake = folder("Lake")
        points.insertPoint(point("a", lake.id, 55.123456, "ROCK", "BLUE"))
        points.insertPoint(point("b", lake.id, -33.5, "PIN", "NO"))
        points.insertPoint(point("elsewhere"))
        // Only lake's two points are read; elsewhere and the empty Sea folder are excluded.
        val rows = points.getPointsWithFolderNamesByFolder(lake.id).first()
        // Each point with its own folder's name, however many folders there are.
        assertEquals(listOf("Lake", "Lake"), rows.map { it.folderName })
        val exported = rows.map { it.point }
        val file = File(context.cacheDir, "points.gpx")
        val target = Uri.parse("content://ru.obtavia.app.fileprovider/points.gpx")
        // The content URI is backed by a local file, so the import can later read exactly what the
        // export wrote.
        shadowOf(context.contentResolver).registerOutputStream(target, FileOutputStream(file))

        // Bounded at 10 s so that a hung export fails the test instead of blocking it.
        withTimeout(10_000) { WritePointsToFileCoroutine(lake.id, viewModel, target)() }
        idle()
        // gpx.points carries the export's state, and gpx.events, read below, carries the import's.
        assertEquals(ExportState.Success, gpx.points.value)

        // The table is emptied and lake is selected before the import, so the re-read points can
        // be compared with the exported ones.
        points.deleteAllPoints()
        viewModel.state.value = viewModel.state.value.copy(folder = lake)
        ReadPointsFromFileCoroutine(viewModel, Uri.fromFile(file))()
        idle()
        assertEquals(ExportState.Success, gpx.events.value)
        // Ids are zeroed because re-imported rows get new autoincrement ids; every other field,
        // including a six-decimal latitude, icon, color and folder, must survive the round trip.
        assertEquals(exported.map { it.copy(id = 0) }, points.getAllPoints().map { it.copy(id = 0) })
    }

    @Test
    fun foreignGpxSymbolsMapThroughTheSymbolTable() = runBlocking {
        val file = File(context.cacheDir, "foreign.gpx")
        file.writeText("""<?xml version="1.0"?>
            <gpx version="1.1" creator="Other">
              <wpt lat="55.5" lon="37.5"><name>spot</name><sym>Fishing Area 2</sym><time>2024-05-01T10:00:00.250Z</time>
                <extensions><color>RED</color></extensions></wpt>
              <wpt lat="56" lon="38"><name>plain</name><sym>Stump</sym></wpt>
              <wpt lat="57" lon="39"><name>pin</name></wpt>
              <wpt lat="58" lon="40"><desc>no name</desc></wpt>
              <wpt lat="x" lon="40"><name>bad</name></wpt>
            </gpx>""")
        // With null as the second argument, the imported points end up with folderId -1, as
        // asserted below.
        gpx.readPointsFromFile(Uri.fromFile(file), null)
        idle()
        // the bad latitude stops the import after the points before it
        assertEquals(ExportState.Error, gpx.events.value)
        val read = points.getAllPoints()
        // Only the three named waypoints before the bad one are stored: the nameless one is
        // skipped. Fishing Area 2 maps to FISH, Stump to SNAG, and a missing sym gives PIN.
        assertEquals(listOf("spot" to "FISH", "plain" to "SNAG", "pin" to "PIN"), read.map { it.name to it.icon })
        // Every imported color is NO, even where the waypoint's extension says RED.
        assertEquals(listOf("NO", "NO", "NO"), read.map { it.colorName })
        // The 250 ms fraction of the time element is kept in creationDate.
        assertEquals(Date(1_714_557_600_250), read[0].creationDate)
        assertEquals(-1L, read[0].folderId)
    }
}
