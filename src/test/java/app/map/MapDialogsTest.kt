/*
 * Opens the real MainActivity on a local BackendServer and checks that the map screen shows each
 * of its dialogs. One test taps a point marker to get the point sheet and deletes the point
 * through a confirm dialog. One selects a track to get the track sheet. One raises the demo-scheme
 * event to get the action sheet, which is offered only once. Waits go through shownDialog and
 * short polling loops, because results are posted asynchronously.
 */
package app.map

import android.content.ComponentName
import ru.obtavia.app.startAsOnADevice
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.dialogs.ActionBottomSheetDialog
import app.dialogs.PointBottomSheetDialog
import app.dialogs.TrackBottomSheetDialog
import app.map.model.Track
import app.map.model.TrackWithPoints
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import java.util.Date
import app.domain.repository.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.obtavia.app.R
import ru.obtavia.app.services.TrackService
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.domain.models.Point
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import app.dialog.ConfirmDialog
import app.domain.repository.PointRepository
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import ru.obtavia.app.ui.fragments.map.OsmMapFragment

/** The map screen of the real App's MainActivity opens each of its dialogs. */
@RunWith(RobolectricTestRunner::class)
class MapDialogsTest {
    /**
     * The server starts and sets the base URL while the test class is constructed, before setUp
     * launches the app.
     */
    private val server = BackendServer(port = 0).start().also { ApiSettings.baseUrl = it.baseUrl }
    private lateinit var activity: MainActivity
    private lateinit var map: RouteFragment

    @Before
    fun setUp() {
        startAsOnADevice()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // The map screen is the nav host's primary navigation fragment.
        map = host.childFragmentManager.primaryNavigationFragment as RouteFragment
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The helper polls up to 300 times, about 3 seconds, idling the looper and sleeping 10 ms each
     * time, until the latest dialog is a showing T. T is reified so the is-check works at run
     * time.
     */
    private inline fun <reified T> shownDialog(): T {
        repeat(300) {
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog is T && dialog.isShowing) return dialog
            Thread.sleep(10)
        }
        throw AssertionError("no ${T::class.simpleName} shown")
    }

    private fun text(dialog: android.app.Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun tappingAPointMarkerOpensThePointSheetWhoseDeleteRemovesThePoint() {
        val points = GlobalContext.get().get<PointRepository>()
        // Point id 7 produces a marker with id point_marker|7.
        runBlocking { points.insertPoint(Point(id = 7, longitude = 45.82, latitude = 52.97, name = "Коряга")) }
        val mapView = (map as OsmMapFragment).mapBinding!!.mapView
        // The map is centred on the point so that its marker is on screen.
        mapView.controller.setCenter(GeoPoint(52.97, 45.82))
        var marker: Marker? = null
        // The loop polls until the marker overlay appears. It stops idling once the marker is
        // found.
        repeat(300) { if (marker == null) { idle(); marker = mapView.overlays.filterIsInstance<Marker>().find { it.id == "point_marker|7" }; Thread.sleep(10) } }
        // osmdroid hit-tests a tap against where the marker was last drawn: just above its anchor
        mapView.draw(Canvas(Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)))
        val at = mapView.projection.toPixels(marker!!.position, null)
        // The tap is an ACTION_UP 2 pixels above the marker's anchor pixel.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 2f, 0)
        // The marker returns true when it handles the tap, and handling it opens the point sheet.
        assertTrue(marker!!.onSingleTapConfirmed(tap, mapView))

        val sheet = shownDialog<PointBottomSheetDialog>()
        assertEquals("Коряга", text(sheet, R.id.tvPointName))
        sheet.findViewById<View>(R.id.btnChoose)!!.performClick()
        // The sheet's choose button opens a confirm dialog, and pressing yes deletes the point.
        shownDialog<ConfirmDialog>().binding.btnYes.performClick()
        // The deletion is asynchronous, so the loop polls until the repository reports no points.
        repeat(300) { if (runBlocking { points.getAllPoints() }.isNotEmpty()) { idle(); Thread.sleep(10) } }
        assertTrue(runBlocking { points.getAllPoints() }.isEmpty())
    }

    @Test
    fun tappingATrackOpensTheTrackSheet() {
        val track = TrackWithPoints(Track(3, Date(), "Утро", "red", true), emptyList())
        // Selecting a track on the map opens the track sheet, which holds that same track.
        map.onItemSelected(track)

        assertEquals(track, shownDialog<TrackBottomSheetDialog>().trackWithPoints)
    }

    @Test
    fun theDemoSchemeEventOpensTheActionSheetOfferedOnce() {
        val settings = GlobalContext.get().get<SettingsRepository>()
        settings.setShowDemoScheme(true)
        // Setting this event value makes the map show the demo-scheme dialog.
        map.mapViewModel.mapEvents.value = MapDialogAction.ShowDemoSchemeDialog

        val dialog = shownDialog<ActionBottomSheetDialog>()
        dialog.binding.confirmButton.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Confirming closes the sheet and selects the map tab.
        assertEquals(R.id.map, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        // Confirming also clears the demo flag, so the sheet is not offered again.
        assertFalse(runBlocking { settings.isDemoScheme() })
    }
}
