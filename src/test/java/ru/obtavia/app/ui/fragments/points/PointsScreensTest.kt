/*
 * Exercises the points screens end to end under Robolectric on the application's own Koin modules:
 * the list and folders reached from the map's quick action, the point editor, the coordinates
 * converter and the markers on the map. PointsHostActivity hosts only the points graph when
 * MainActivity is not needed; openFromTheMap starts a BackendServer and the real MainActivity
 * instead. Tests seed PointRepository and CatalogRepository directly, drive the views with clicks,
 * synthetic touches and drag events, and then poll with waitFor until the stored data and the
 * listed names agree. setUp prepares the app before each test, and tearDown stops Koin and any
 * server.
 */
package ru.obtavia.app.ui.fragments.points

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import ru.obtavia.app.startAsOnADevice
import android.os.Looper
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di3.ApiSettings
import app.domain.repository.CatalogRepository
import app.domain.repository.PointRepository
import app.map.model.Folder
import app.map.model.LocationState
import app.map.model.SavedMapParams
import app.point.PointData
import backend.BackendServer
import coordinateconverter.LatitudeDirection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.osmdroid.views.overlay.Marker
import ru.obtavia.app.R
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.folderdialog.FolderDialog
import ru.obtavia.domain.models.Point
import java.io.File
import java.time.Duration
import java.util.Date

/** Hosts the points graph the way MainActivity's NavHostFragment does. */
class PointsHostActivity : AppCompatActivity() {
    /**
     * Set in onCreate; the tests read its navController and child fragments.
     */
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the hosted screens inflate with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        host = NavHostFragment.create(R.navigation.nav_points)
        // commitNow makes the host ready by the time setup returns; as the primary navigation
        // fragment it receives back presses.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
    }
}

/** The points list, the point editor and the converter on the real App's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class PointsScreensTest {
    /**
     * Lazy, so the lookup happens after the application has started Koin.
     */
    private val points: PointRepository by lazy { GlobalContext.get().get() }
    private val folders: CatalogRepository by lazy { GlobalContext.get().get() }
    private lateinit var activity: PointsHostActivity

    @Before
    fun setUp() {
        startAsOnADevice()
    }

    /**
     * Set by openFromTheMap; tests that use PointsHostActivity leave it null.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        stopKoin()
        server?.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            // idle does not move the looper clock, so delayed tasks do not run here; up to 200
            // rounds with 25 ms sleeps give about five seconds of wall time.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun stored() = runBlocking { points.getAllPoints() }

    /**
     * Read each time, so it follows whichever activity openList last built.
     */
    private val nav get() = activity.host.navController

    /**
     * The last fragment in the host's child manager is the one on top, including dialog fragments
     * such as FolderDialog and CoordinatesConverterDialog.
     */
    private fun screen(): Fragment = activity.host.childFragmentManager.fragments.last()

    private fun openList() {
        activity = Robolectric.buildActivity(PointsHostActivity::class.java).setup().get()
    }

    /** Opens the editor as the map does: a new point at a place, or a stored point by its id. */
    private fun openEditor(args: Bundle): PointFragment {
        // Navigates straight to the editor destination and runs pending work so that the fragment
        // exists.
        nav.navigate(R.id.pointDetailsFragment, args)
        shadowOf(Looper.getMainLooper()).idle()
        return screen() as PointFragment
    }

    /**
     * A stored point loads asynchronously, so the editor counts as ready once its name field shows
     * the point's name.
     */
    private fun openStored(point: Point) = openEditor(bundleOf("argPointId" to point.id)).also { editor ->
        waitFor { editor.binding.pointName.text.toString() == point.name }
    }

    private fun RecyclerView.laidOut() = apply {
        // An exact 800 × 2000 px measure and layout create the row views that getChildAt and
        // findViewHolderForAdapterPosition need.
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 2000)
    }

    /**
     * Names in the order of the adapter's current list, which is what the list shows.
     */
    private fun listedNames(list: PointsFragment = screen() as PointsFragment): List<String> =
        list.pointsAdapter!!.currentList.map { it.point.name }

    /** The map's centre, as MapDelegate hands it on before a new point is opened. */
    private fun mapCentre() {
        GlobalContext.get().get<SavedMapParams>().mapPosition = LocationState.Exist(Point(longitude = 37.6, latitude = 55.7))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.fragments.last()

    /** The app from its start: the map, whose quick action (by default: the points list) is tapped. */
    private fun openFromTheMap(): MainActivity {
        // MainActivity's startup uses the backend, so the server is started and the base URL set
        // before the activity is built.
        server = BackendServer(port = 0).start().also { ApiSettings.baseUrl = it.baseUrl }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        val map = main.shown() as OsmMapFragment
        map.getBinding().actionButton.performClick()
        idle()
        return main
    }

    /** The names of the points that the map shows, once it shows again. */
    private fun MainActivity.pointsOnTheMap(): List<String> = (shown() as? OsmMapFragment)?.mapBinding?.mapView?.overlays.orEmpty()
        .filterIsInstance<Marker>().filter { it.id.startsWith("point_marker|") }.map { it.title }.sorted()

    private fun PointsFragment.rows() = binding.recyclerView.laidOut()

    /**
     * The child index matches the adapter index only while every row fits in the 2000 px layout
     * and none has scrolled away, as with the few rows used here.
     */
    private fun PointsFragment.row(name: String) = rows().getChildAt(pointsAdapter!!.currentList.indexOfFirst { it.point.name == name })

    private fun PointsFragment.press(row: View, long: Boolean) {
        val time = SystemClock.uptimeMillis()
        // Both presses touch 10 px inside the row's top-left corner.
        rows().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.left + 10f, row.top + 10f, 0))
        // A long press holds for 1000 ms of looper time, past the long-press timeout, and a tap
        // holds for 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (long) 1000 else 50))
        rows().dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, row.left + 10f, row.top + 10f, 0))
        idle()
    }

    /** What the system hands a view under a drag (DragEvent has no public factory; API 35's obtain). */
    private fun dragEvent(action: Int, x: Float, y: Float): DragEvent {
        // Uses reflection to take the obtain overload with the most parameters, then invokes it
        // statically with the action and the x and y position; the remaining arguments are zeros,
        // nulls and false.
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxBy { it.parameterCount }
        return obtain.invoke(null, action, x, y, 0f, 0f, 0, null, null, null, null, null, false) as DragEvent
    }

    @Test
    fun theQuickActionOpensTheListWhereADragMovesPointsToAFolderAndDeleteAsksFirst() {
        runBlocking {
            // Inserted before the activity starts; the list is then expected in insertion order.
            folders.insertFolder(Folder(0, "Lake", "FOLDER", true, 0, "NO"))
            listOf("Snag", "Reeds", "Pier").forEach { points.insertPoint(Point(longitude = 38.0, latitude = 56.0, name = it)) }
        }
        val list = openFromTheMap().shown() as PointsFragment
        waitFor { listedNames(list) == listOf("Snag", "Reeds", "Pier") && list.foldersAdapter.itemCount == 1 }

        // a long press selects the row, a second one drags the selection, dropped on the folder's card
        list.press(list.row("Snag"), long = true)
        list.press(list.row("Snag"), long = true)
        val cards = list.binding.foldersRecyclerView.laidOut()
        // DRAG_STARTED comes first, as the system would send it, then the DROP lands 5 px inside
        // the first folder card.
        cards.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, 0f, 0f))
        cards.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, cards.getChildAt(0).left + 5f, 5f))
        // The one inserted folder is looked up as id 1; Snag leaves the list because the list
        // without a folder filter omits points in folders.
        waitFor { stored().single { it.name == "Snag" }.folderId == 1L && listedNames(list) == listOf("Reeds", "Pier") }

        // taps add rows to the selection; delete asks first, in the count's Russian plural
        list.press(list.row("Reeds"), long = false)
        list.press(list.row("Pier"), long = false)
        // Runs the action-mode menu item as if it were tapped.
        list.actionMode!!.menu.performIdentifierAction(R.id.action_folder_delete, 0)
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("Удалить 2 точки?", confirm.findViewById<TextView>(R.id.tvDescription).text.toString())
        confirm.findViewById<View>(R.id.btnYes).performClick()
        // Confirming deletes both selected points, leaving Snag alone in storage.
        waitFor { stored().map { it.name } == listOf("Snag") }
    }

    @Test
    fun inAFolderTheSelectionIsTakenOutOfItOrHiddenWhichTheMapThenLeavesOut() {
        runBlocking {
            folders.insertFolder(Folder(0, "Lake", "FOLDER", true, 0, "NO"))
            // Both points start in folder 1.
            listOf("Snag", "Reeds").forEach { points.insertPoint(Point(longitude = 38.0, latitude = 56.0, name = it, folderId = 1)) }
        }
        val main = openFromTheMap()
        val list = main.shown() as PointsFragment
        waitFor { list.foldersAdapter.itemCount == 1 }
        // Clicking the folder card filters the list to that folder.
        list.binding.foldersRecyclerView.laidOut().getChildAt(0).performClick()
        waitFor { listedNames(list) == listOf("Snag", "Reeds") }

        list.press(list.row("Snag"), long = true)
        assertTrue(list.actionMode!!.menu.findItem(R.id.action_folder_exclude).isVisible)
        list.actionMode!!.menu.performIdentifierAction(R.id.action_folder_exclude, 0)
        // Excluding moves Snag out of the folder (folderId -1), so the folder's list drops it.
        waitFor { listedNames(list) == listOf("Reeds") && stored().single { it.name == "Snag" }.folderId == -1L }

        list.press(list.row("Reeds"), long = true)
        list.actionMode!!.menu.performIdentifierAction(R.id.action_folder_hide, 0)
        // Hiding clears the point's visible flag and closes the action mode.
        waitFor { !stored().single { it.name == "Reeds" }.visible && list.actionMode == null }

        // "show all" drops the folder filter; back on the map the hidden point is left out
        list.binding.btnShowAll.performClick()
        // Without the folder filter the list shows points outside folders, here Snag alone.
        waitFor { listedNames(list) == listOf("Snag") }
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the map, Reeds is still in its folder but hidden, so only Snag has a marker.
        waitFor { main.pointsOnTheMap() == listOf("Snag") }
    }

    @Test
    fun aRowShowsItsPointOnTheMap() {
        runBlocking { points.insertPoint(Point(longitude = 38.4, latitude = 56.3, name = "Pier")) }
        val main = openFromTheMap()
        val list = main.shown() as PointsFragment
        waitFor { listedNames(list) == listOf("Pier") }
        // Tapping a row returns to the map centred on that point.
        list.row("Pier").performClick()
        idle()
        val centre = (main.shown() as OsmMapFragment).mapBinding!!.mapView.mapCenter
        // The centre is compared at four decimals.
        assertEquals(56.3 to 38.4, Math.round(centre.latitude * 1e4) / 1e4 to Math.round(centre.longitude * 1e4) / 1e4)
    }

    @Test
    fun aFolderIsMadeFromTheToolbarItsCardMenuEditsAndExportsItAndItsCheckBoxTakesItOffTheMap() {
        val main = openFromTheMap()
        val list = main.shown() as PointsFragment
        // a name is all a new folder needs
        list.binding.toolbar.menu.performIdentifierAction(R.id.item_import_load_pointers, 0)
        idle()
        (main.shown() as FolderDialog).run {
            binding.folderNameEditText.setText("Lake")
            binding.btnSave.performClick()
        }
        waitFor { list.foldersAdapter.currentList.map { it.folder.title } == listOf("Lake") }
        // Snag is put into the new folder, id 1, so the export below has a point to write.
        runBlocking { points.insertPoint(Point(longitude = 38.0, latitude = 56.0, name = "Snag", folderId = 1)) }

        fun menu(item: Int) {
            // Opens the first card's popup menu and clicks one of its items, found in the
            // application's latest popup window.
            list.binding.foldersRecyclerView.laidOut().findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.btnMenu).performClick()
            shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            idle()
        }
        menu(R.id.folderEditText)
        (main.shown() as FolderDialog).run {
            // The edit dialog loads the folder's current name before it is replaced.
            waitFor { binding.folderNameEditText.text.toString() == "Lake" }
            binding.folderNameEditText.setText("Pond")
            binding.btnSave.performClick()
        }
        waitFor { list.foldersAdapter.currentList.map { it.folder.title } == listOf("Pond") }

        // export: the file picked in the system's dialog gets the folder's points
        menu(R.id.folderExportText)
        val file = File(main.cacheDir, "pond.gpx")
        val target = Uri.parse("content://documents/pond.gpx")
        // Writes to the content URI are sent into the cache file so its text can be read back.
        shadowOf(main.contentResolver).registerOutputStreamSupplier(target) { file.outputStream() }
        // The export launched a document picker; its result is replayed with the chosen URI, as
        // the system would return it.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(target))
        // The file is written asynchronously and counts as done once it names Snag in a GPX name
        // element.
        waitFor { file.exists() && file.readText().contains("<name>Snag</name>") }

        // the card's check box takes the folder's points off the map, until it is checked again
        for (shown in listOf(false, true)) {
            // The list is fetched again on each pass, after the round trip to the map.
            val list = main.shown() as PointsFragment
            waitFor { list.foldersAdapter.currentList.singleOrNull()?.folder?.visible == !shown }
            list.binding.foldersRecyclerView.laidOut().findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.checkBoxVisible).performClick()
            waitFor { runBlocking { folders.getFolder(1)!! }.visible == shown }
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { main.pointsOnTheMap() == if (shown) listOf("Snag") else emptyList() }
            (main.shown() as OsmMapFragment).getBinding().actionButton.performClick()
            idle()
        }
    }

    @Test
    fun theSearchAndThePeriodNarrowTheListAndTheirRowsDropThem() {
        val now = System.currentTimeMillis()
        runBlocking {
            // Snag is one day old and Reeds 30 days old at 86 400 000 ms a day, so only Snag falls
            // within the last week; 30 × 86 400 000 = 2 592 000 000 exceeds Int.MAX_VALUE, hence
            // the Long literal.
            points.insertPoint(Point(longitude = 38.0, latitude = 56.0, name = "Snag", creationDate = Date(now - 86_400_000)))
            points.insertPoint(Point(longitude = 38.0, latitude = 56.0, name = "Reeds", creationDate = Date(now - 30 * 86_400_000L)))
        }
        val main = openFromTheMap()
        val list = main.shown() as PointsFragment
        waitFor { listedNames(list) == listOf("Snag", "Reeds") }

        // the search waits for typing to pause before it filters
        list.binding.toolbar.menu.performIdentifierAction(R.id.item_find, 0)
        list.binding.search.queryInput.setText("sn")
        idle()
        // Right after typing, the list is unchanged, which shows that the filter waits.
        assertEquals(listOf("Snag", "Reeds"), listedNames(list))
        // 300 ms of looper clock lets the delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor { listedNames(list) == listOf("Snag") && list.binding.searchEmpty.button.isShown }
        // The search-empty button clears the query and hides the search filter bar.
        list.binding.searchEmpty.button.performClick()
        waitFor { listedNames(list) == listOf("Snag", "Reeds") && list.binding.layoutSearchFilter.root.visibility == View.GONE }

        // the period row opens the period dialog; the toolbar's last week sets one, the row's button drops it
        assertTrue(list.binding.empty.root.isShown)
        // The period row, shown while no period is set, opens the sort dialog.
        list.binding.empty.root.performClick()
        assertTrue(list.sortDialog.isShowing)
        list.sortDialog.dismiss()
        list.binding.toolbar.menu.performIdentifierAction(R.id.item_last_week, 0)
        idle()
        // The list fragment is looked up again after last week is chosen.
        val week = main.shown() as PointsFragment
        waitFor { listedNames(week) == listOf("Snag") && week.binding.empty.button.isShown }
        week.binding.empty.button.performClick()
        waitFor { listedNames(week) == listOf("Snag", "Reeds") }
    }

    @Test
    fun createEditMoveToAFolderAndDeleteAPointThroughTheScreens() {
        runBlocking { folders.insertFolder(Folder(0, "Lake", "FOLDER", true, 0, "NO")) }
        val lake = runBlocking { folders.getFolder(1)!! }
        mapCentre()
        openList()

        // create: the editor opened at a place, a name typed, saved
        var editor = openEditor(bundleOf("argLatitude" to 56.5f, "argLongitude" to 38.25f))
        editor.binding.pointName.setText("Snag")
        editor.binding.btnSavePoint.performClick()
        waitFor { stored().isNotEmpty() && nav.currentDestination!!.id == R.id.pointsFragment }
        val created = stored().single()
        // A folderId of -1 marks a point outside any folder.
        assertEquals(listOf("Snag", 56.5, 38.25, -1L), listOf(created.name, created.latitude, created.longitude, created.folderId))
        waitFor { listedNames() == listOf("Snag") }

        // edit and move: a new name, and the folder picked from the editor's folder list
        editor = openStored(created)
        // The header expands the editor's folder list, whose single entry is Lake.
        editor.binding.foldersHeader.performClick()
        waitFor { (editor.binding.foldersRecyclerView.adapter?.itemCount ?: 0) == 1 }
        editor.binding.foldersRecyclerView.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(lake, editor.viewModel.selectedFolder.value)
        editor.binding.pointName.setText("Snag by the reeds")
        editor.binding.btnSavePoint.performClick()
        waitFor { nav.currentDestination!!.id == R.id.pointsFragment }
        val edited = stored().single()
        // The id is unchanged, so the edit updated the stored point rather than adding one.
        assertEquals(listOf(created.id, "Snag by the reeds", lake.id), listOf(edited.id, edited.name, edited.folderId))
        // the list without a folder filter shows the points outside folders only
        waitFor { listedNames().isEmpty() }

        // delete: the editor's delete button, confirmed
        editor = openStored(edited)
        editor.binding.btnDeletePoint.performClick()
        // Delete asks first; its yes button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitFor { stored().isEmpty() && nav.currentDestination!!.id == R.id.pointsFragment }
        assertNull(runBlocking { points.findPoint(edited.id) })
    }

    @Test
    fun aPictureChosenForAPointThatHasOneReplacesIt() {
        val app = RuntimeEnvironment.getApplication()
        // The point starts with an image file, so the new pick has one to replace.
        val old = File(app.filesDir, "old.jpg").apply { writeText("old") }
        openList()
        runBlocking { points.insertPoint(Point(longitude = 30.0, latitude = 60.0, name = "Pier", imagePath = old.path)) }
        val pier = stored().single()
        val editor = openStored(pier)

        // the gallery button, and a picture picked there
        val picked = File(app.cacheDir, "picked.jpg")
        // A real 4 × 4 JPEG, so the stored copy can be decoded below.
        picked.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        editor.binding.btnPointImageAddGallery.performClick()
        // The gallery button starts an activity for result; the result is replayed with the picked
        // file's URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        editor.binding.btnSavePoint.performClick()
        waitFor { nav.currentDestination!!.id == R.id.pointsFragment }

        val path = runBlocking { points.findPoint(pier.id)!! }.imagePath!!
        // The stored path now differs from the old file's and decodes as a picture.
        assertNotEquals(old.path, path)
        assertNotNull(BitmapFactory.decodeFile(path))
    }

    @Test
    fun aBlankNameIsNotStored() {
        mapCentre()
        openList()
        runBlocking { points.insertPoint(Point(longitude = 30.0, latitude = 60.0, name = "Pier")) }
        val pier = stored().single()

        // editing: a blank name keeps the stored one
        val editor = openStored(pier)
        // Two spaces count as a blank name.
        editor.binding.pointName.setText("  ")
        editor.binding.btnSavePoint.performClick()
        waitFor { nav.currentDestination!!.id == R.id.pointsFragment }
        assertEquals("Pier", runBlocking { points.findPoint(pier.id)!! }.name)

        // a new point: a blank name becomes the numbered default
        openEditor(bundleOf("argLatitude" to 56.5f, "argLongitude" to 38.25f)).binding.btnSavePoint.performClick()
        // Saved with the name left empty; stored points come back in insertion order, so the new
        // default name is second.
        waitFor { stored().size == 2 }
        assertEquals(listOf("Pier", "ТочкаМаяк2"), stored().map { it.name })
    }

    @Test
    fun theConverterTurnsDecimalIntoDegreesMinutesSecondsAndHandsTheResultToTheEditor() {
        openList()
        runBlocking { points.insertPoint(Point(longitude = 37.6173, latitude = 55.7558, name = "Pier")) }
        val editor = openStored(stored().single())

        // The converter opens as a dialog fragment on top, where screen() finds it.
        editor.binding.btnCoordinatesConverter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val converter = screen() as CoordinatesConverterDialog
        val b = converter.binding
        // opened on the point's coordinates, signed decimal
        assertEquals("55.7558" to "37.6173", b.latitudeInput.text.toString() to b.longitudeInput.text.toString())

        // a southern latitude typed as signed decimal, then shown as degrees, minutes and seconds
        b.latitudeInput.setText("-33.5")
        b.longitudeInput.setText("151.25")
        // The format button opens the format choice, and the degrees-minutes-seconds entry picks
        // it.
        b.buttonFormat.performClick()
        b.tvWgs84MinutesSeconds.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // -33.5 is 33° 30′ 0.0″ south and 151.25 is 151° 15′ 0.0″; the sign moves into the S
        // direction.
        assertEquals(
            listOf("33", "30", "0.0", "151", "15", "0.0"),
            listOf(b.latitudeInput, b.latitudeInputMinutes, b.latitudeInputSeconds,
                b.longitudeInput, b.longitudeInputMinutes, b.longitudeInputSeconds).map { it.text.toString() }
        )
        assertEquals(LatitudeDirection.S, converter.viewModel.latitudeDirection())

        // seconds changed, confirmed: the editor gets the decimal result
        b.latitudeInputSeconds.setText("36")
        // 36 seconds make 33 + 30/60 + 36/3600 = 33.51, negative for south, which the editor
        // receives on confirm.
        b.buttonConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.pointDetailsFragment, nav.currentDestination!!.id)
        // The result reaches the editor as a custom location status on its view model.
        val shown = (editor.viewModel.status.value as PointData.Custom).status as LocationState.Exist
        assertEquals(-33.51 to 151.25, shown.point.latitude to shown.point.longitude)
    }
}
