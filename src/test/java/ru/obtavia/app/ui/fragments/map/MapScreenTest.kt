package ru.obtavia.app.ui.fragments.map

import android.content.ComponentName
import ru.obtavia.app.startAsOnADevice
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.domain.repository.PointRepository
import app.domain.repository.SettingsRepository
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.obtavia.app.R
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.point.PointFragment

/** The map screen as MainActivity shows it first (the real App and its Koin modules). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapScreenTest {
    private val server = BackendServer(port = 0).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): ActivityController<MainActivity> {
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        idle()
        return controller
    }

    private fun MainActivity.shown() =
        (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun aLongPressAddsAPointAtThePressedCoordinates() {
        val activity = start().get()
        val map = activity.shown() as OsmMapFragment
        val mapView = map.mapBinding!!.mapView
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(55.75, 37.62))
        val press = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100f, 200f, 0)
        val pressed = mapView.projection.fromPixels(100, 200)
        mapView.overlays.filterIsInstance<MapEventsOverlay>().single().onLongPress(press, mapView)
        idle()

        // the coordinates sheet: "add point" opens the point editor there, whose save button stores it
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(R.id.btnOpen).performClick()
        idle()
        val editor = activity.shown() as PointFragment
        editor.binding.pointName.setText("pressed")
        editor.binding.btnSavePoint.performClick()
        idle()

        val point = runBlocking { GlobalContext.get().get<PointRepository>().getAllPoints() }.single()
        assertEquals("pressed", point.name)
        assertEquals(pressed.latitude, point.latitude, 1e-5)
        assertEquals(pressed.longitude, point.longitude, 1e-5)
    }

    @Test
    fun theMapPositionIsSavedOnPauseAndRestored() {
        val controller = start()
        val activity = controller.get()
        val mapView = (activity.shown() as OsmMapFragment).mapBinding!!.mapView
        mapView.controller.setZoom(13.0)
        mapView.controller.setCenter(GeoPoint(56.3, 44.0))

        // osmdroid keeps the centre to the pixel (about 2e-4 degrees at zoom 13)
        // another tab pauses the map screen and takes its view; the map tab brings it back there
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bottom.selectedItemId = R.id.tracks_graph
        idle()
        bottom.selectedItemId = R.id.map
        idle()
        val restored = (activity.shown() as OsmMapFragment).mapBinding!!.mapView
        assertTrue(restored !== mapView)
        assertEquals(56.3, restored.mapCenter.latitude, 1e-3)
        assertEquals(44.0, restored.mapCenter.longitude, 1e-3)
        assertEquals(13.0, restored.zoomLevelDouble, 1e-9)

        // the activity's pause keeps it in the settings, where the next run's map starts
        controller.pause()
        val settings = GlobalContext.get().get<SettingsRepository>()
        assertEquals(56.3, settings.getMapCenter().latitude, 1e-3)
        assertEquals(44.0, settings.getMapCenter().longitude, 1e-3)
        assertEquals(13f, settings.getZoom())
    }
}
