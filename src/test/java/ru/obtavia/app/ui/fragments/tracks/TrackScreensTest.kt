/*
 * Robolectric tests of the tracks tab, the track detail screen and the track's sheet on the map,
 * all inside MainActivity on the real app. setUp stores one track through TrackRepository in the
 * same steps the recording service takes, opens MainActivity on the tracks tab and waits for the
 * single row. Tests act through clicks and check results in storage through stored() or in the
 * shown screen. This waitFor treats an exception from its condition as false, so a cast of a
 * screen not yet swapped keeps polling, and on timeout it names the screen shown.
 */
package ru.obtavia.app.ui.fragments.tracks

import android.content.ComponentName
import ru.obtavia.app.startAsOnADevice
import android.content.Intent
import android.net.Uri
import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.domain.repository.TrackRepository
import app.gpx.ColorOption
import app.map.RouteFragment
import app.map.model.PointSelection
import app.map.model.Track
import app.map.model.TrackPoint
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.OverlayWithIW
import org.osmdroid.views.overlay.Polyline
import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.R
import ru.obtavia.app.services.TrackService
import ru.obtavia.app.ui.MainActivity
import java.io.File
import java.util.Date

/** The track screens in MainActivity on the real App: the tracks tab's list and a track's detail. */
@RunWith(RobolectricTestRunner::class)
class TrackScreensTest {
    private val server = BackendServer(port = 0).start()
    /**
     * Resolved on first use, which comes after startAsOnADevice has started Koin in setUp.
     */
    private val tracks: TrackRepository by lazy { GlobalContext.get().get() }
    private lateinit var activity: MainActivity
    /**
     * The id returned by getRideStamp. stored() and the map overlay ids are keyed by it.
     */
    private var trackId = 0L

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
        // Stored as the recording service stores a track: live, its points, then finished.
        trackId = runBlocking {
            // Two points five seconds apart, at 55.0/37.0 and 55.1/37.2. Their bounds are what the
            // map viewport test expects.
            val id = tracks.getRideStamp(Track(Date(0), "Трек 1", "RED", isVisible = true, isLive = true))
            tracks.updateRide(TrackPoint(id, 55.0, 37.0, Date(0), 1f, 0f))
            tracks.updateRide(TrackPoint(id, 55.1, 37.2, Date(5000), 3f, 900f))
            tracks.countRides()
            id
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tracks_graph
        // A child count of 1 means the row is laid out, not merely in the adapter.
        waitFor { (screen() as? TracksFragment)?.binding?.rvTracks?.childCount == 1 }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment

    private fun screen(): Fragment? = host().childFragmentManager.primaryNavigationFragment

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // runCatching makes a failed cast or a null !! in the condition count as not met yet.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met; screen ${screen()}")
    }

    /**
     * Reads the track back from storage. Gives null once the track is deleted.
     */
    private fun stored() = runBlocking { tracks.findRideById(trackId)?.track }

    /**
     * Opens the single row and waits until the detail screen shows the stored name.
     */
    private fun openDetail(): TrackFragment {
        (screen() as TracksFragment).binding.rvTracks.getChildAt(0).performClick()
        waitFor { (screen() as? TrackFragment)?.binding?.trackNameInput?.text?.toString() == "Трек 1" }
        return screen() as TrackFragment
    }

    private fun backOnTheList() = waitFor { screen() is TracksFragment }

    @Test
    fun theTracksTabListsTheRecordedTrackAndItsRowsToggleAndOpenIt() {
        val row = (screen() as TracksFragment).binding.rvTracks.getChildAt(0)
        assertEquals("Трек 1", row.findViewById<TextView>(R.id.track_name).text.toString())
        row.findViewById<CheckBox>(R.id.track_view_switch).performClick()
        waitFor { stored()?.isVisible == false }

        val detail = openDetail()
        // the statistics of its two points: 900 m, 3 m/s at most
        waitFor { detail.binding.trackDistance.text.toString() == detail.getString(R.string.distance_format, 0.9f) }
        // The switch reflects the visibility turned off from the list row above.
        assertFalse(detail.binding.visibleSwitch.isChecked)
    }

    @Test
    fun theDetailSavesTheNameColourAndVisibilityAndABlankNameGetsTheDefault() {
        with(openDetail().binding) {
            // the name is typed before the colour is picked, which refills the fields from the track
            trackNameInput.setText("Озеро")
            // Checks the option by its ordinal, so the test relies on each colour option's view id
            // being its ordinal.
            colorPickerView.check(ColorOption.BLUE.ordinal)
            visibleSwitch.isChecked = false
            saveTrack.performClick()
        }
        backOnTheList()
        // The colour is stored as the enum's name.
        assertEquals(Triple("Озеро", "BLUE", false), stored()!!.let { Triple(it.name, it.color, it.isVisible) })

        (screen() as TracksFragment).binding.rvTracks.getChildAt(0).performClick()
        waitFor { (screen() as? TrackFragment)?.binding?.trackNameInput?.text?.toString() == "Озеро" }
        with((screen() as TrackFragment).binding) {
            // the default name is "Трек " and the id
            trackNameInput.setText(" ")
            saveTrack.performClick()
        }
        backOnTheList()
        // The default name is built from the real stored id, not a fixed number.
        assertEquals("Трек $trackId", stored()!!.name)
    }

    @Test
    fun deleteFromTheDetailRemovesTheTrackAndGoesBackToTheList() {
        openDetail().binding.deleteTrack.performClick()
        backOnTheList()
        assertNull(runBlocking { tracks.findRideById(trackId) })
        // The list is polled because its rows update after the deletion.
        waitFor { (screen() as TracksFragment).binding.rvTracks.childCount == 0 }
    }

    @Test
    fun showOnMapHandsTheTrackToTheMapWhichShowsItAndMovesToItsBounds() {
        runBlocking { tracks.countRideFlags(trackId, false) }
        openDetail().binding.navigateToTrack.performClick()
        // The map screen receives the track through its view model's startupAction.
        waitFor { (screen() as? RouteFragment)?.mapViewModel?.startupAction?.value != null }
        val viewport = (screen() as RouteFragment).mapViewModel.startupAction.value as PointSelection.MapViewport
        // The viewport spans the track's points: north and south are the larger and smaller
        // latitudes, east and west the larger and smaller longitudes.
        assertEquals(listOf(55.1, 55.0, 37.2, 37.0), listOf(viewport.north, viewport.south, viewport.east, viewport.west))
        assertTrue(stored()!!.isVisible)
        // Show on map also switches the bottom navigation to the map tab.
        assertEquals(R.id.map, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    /** Back on the map, a tap on the track's line opens its sheet. */
    private fun trackSheetOnTheMap(): Pair<MapView, Dialog> {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.map
        // Waits for the track's line, whose overlay id is path_track_line| followed by the track
        // id.
        waitFor { (screen() as OsmMapFragment).mapBinding!!.mapView.overlays.any { it is Polyline && it.id == "path_track_line|$trackId" } }
        val mapView = (screen() as OsmMapFragment).mapBinding!!.mapView
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(55.0, 37.0))
        // The screen pixel of the track's first point at zoom 12. The synthetic tap lands there on
        // the line.
        val at = mapView.projection.toPixels(GeoPoint(55.0, 37.0), null)
        val line = mapView.overlays.filterIsInstance<Polyline>().single { it.id == "path_track_line|$trackId" }
        line.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0), mapView)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is the newest dialog shown after the tap.
        return mapView to ShadowDialog.getLatestDialog()
    }

    @Test
    fun editOnTheMapsTrackSheetOpensTheTracksDetail() {
        trackSheetOnTheMap().second.findViewById<View>(R.id.btnEditPoint).performClick()
        waitFor { (screen() as? TrackFragment)?.binding?.trackNameInput?.text?.toString() == "Трек 1" }
    }

    @Test
    fun hideOnTheMapsTrackSheetTakesTheTrackOffTheMap() {
        val (mapView, sheet) = trackSheetOnTheMap()
        // Closing from the sheet hides the track. The wait also checks that no overlay whose id
        // ends in |trackId remains.
        sheet.findViewById<View>(R.id.btnClosePoint).performClick()
        // the line and its start and end markers
        waitFor { stored()?.isVisible == false && mapView.overlays.none { (it as? OverlayWithIW)?.id?.endsWith("|$trackId") == true } }
    }

    @Test
    fun theSharedGpxFileIsDeletedWhenTheDetailCloses() {
        val detail = openDetail()
        // The file name comes from the track's buildGpxFileName, placed in cacheDir.
        val file = File(activity.cacheDir, detail.viewModel.track.value!!.buildGpxFileName())
        // Written through this stream: closing the resolver's file descriptor needs java.io opened to Robolectric.
        shadowOf(activity.contentResolver).registerOutputStreamSupplier(Uri.fromFile(file)) { file.outputStream() }
        detail.binding.shareTrack.performClick()
        // Drains every started activity until a chooser shows up, since other starts may come
        // first.
        waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Intent.ACTION_CHOOSER } }
        assertTrue(file.isFile)

        // Back closes the detail. The wait afterwards checks that the shared file is removed.
        activity.onBackPressedDispatcher.onBackPressed()
        backOnTheList()
        waitFor { !file.exists() }
    }
}
