/*
 * Drives MainActivity under Robolectric against a local BackendServer and checks the map screen
 * end to end: long-press points, keeping the camera, fitting late bounds, location and compass
 * input, the ruler, track recording, the notification screen, back handling, shared-point links,
 * and scheme markers that lead to login and purchase. Most tests call start, which points
 * ApiSettings at the server before building the activity. They then poke views or overlays and run
 * the main looper with idle, awaitUntil or waitFor until the expected state appears. Stored
 * results are read through repositories taken from Koin's GlobalContext, and tearDown stops Koin
 * and the server after each test.
 */
package ru.obtavia.app.ui.fragments.map

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.dialogs.SchemeDownloadDialog
import app.domain.repository.PaymentRepository
import kotlinx.coroutines.flow.first
import org.osmdroid.views.overlay.Marker
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import app.map.model.PointSelection
import java.time.Duration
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
import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.GeomagneticField
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import android.location.Location
import android.location.LocationManager
import app.map.MeasureState
import app.map.model.QuickAction
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import ru.obtavia.app.services.TrackService
import ru.obtavia.app.ui.fragments.notifications.NotificationsPermissionFragment

/** The map screen as MainActivity shows it first (the real App and its Koin modules). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapScreenTest {
    /**
     * A new server for each test instance, since JUnit makes one instance per test method; start
     * returns the running server, whose baseUrl the start helper hands to ApiSettings.
     */
    private val server = BackendServer(port = 0).start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin is stopped so that the next test's application can start its global context again;
        // the server is stopped after it.
        stopKoin()
        server.stop()
    }

    /**
     * Runs every task already due on the main looper without moving its clock; delayed tasks stay
     * queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> awaitUntil(what: () -> T?): T {
        // Polls up to 1000 times, each round running the looper and then sleeping 10 ms, which is
        // about ten seconds of wall time for work done on other threads; the first non-null result
        // is returned.
        repeat(1000) { idle(); what()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("not reached")
    }

    private fun start(notificationsAllowed: Boolean = true): ActivityController<MainActivity> {
        // The base URL is set before the app is prepared and the activity is built, so requests
        // made during startup go to this test's server.
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
        // The denial is applied before the activity is built, so the startup check already sees
        // it.
        if (!notificationsAllowed) shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // setup runs create, start and resume; visible attaches the window so the views get
        // measured and laid out.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        idle()
        return controller
    }

    /**
     * The fragment the navigation host currently shows, taken as the primary navigation fragment
     * of its child manager.
     */
    private fun MainActivity.shown() =
        (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    @Test
    fun aLongPressAddsAPointAtThePressedCoordinates() {
        val activity = start().get()
        val map = activity.shown() as OsmMapFragment
        val mapView = map.mapBinding!!.mapView
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(55.75, 37.62))
        // A down event at pixel (100, 200); the events overlay takes the pressed place from these
        // coordinates.
        val press = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100f, 200f, 0)
        // The expected coordinates come from the same projection and pixel before the press, so
        // the stored point is compared with exactly what was pressed.
        val pressed = mapView.projection.fromPixels(100, 200)
        // single() also checks that the map carries exactly one events overlay.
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

        // Saving runs off the main thread; singleOrNull stays null while zero or several points
        // are stored, so the poll ends on the one saved point.
        val point = awaitUntil { runBlocking { GlobalContext.get().get<PointRepository>().getAllPoints() }.singleOrNull() }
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
        // The identity check shows the values below come from the saved position and not from the
        // old view.
        assertTrue(restored !== mapView)
        // A tolerance of 1e-3 degrees leaves room for the pixel rounding on both save and restore.
        assertEquals(56.3, restored.mapCenter.latitude, 1e-3)
        assertEquals(44.0, restored.mapCenter.longitude, 1e-3)
        assertEquals(13.0, restored.zoomLevelDouble, 1e-9)

        // the activity's pause keeps it in the settings, where the next run's map starts
        controller.pause()
        val settings = GlobalContext.get().get<SettingsRepository>()
        assertEquals(56.3, settings.getMapCenter().latitude, 1e-3)
        assertEquals(44.0, settings.getMapCenter().longitude, 1e-3)
        // getZoom returns a Float, so the level set as 13.0 is compared as 13f.
        assertEquals(13f, settings.getZoom())
    }

    @Test
    fun boundsSentBeforeTheMapIsLaidOutAreFittedOnceItIs() {
        // as when a scheme is opened from my schemes: its bounds wait for the map view that is being made
        val activity = start().get()
        val viewModel = (activity.shown() as OsmMapFragment).mapViewModel
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The map tab is left first, so no map view exists when the bounds arrive.
        bottom.selectedItemId = R.id.tracks_graph
        idle()
        // The box spans 46.2 to 46.4 north and 47.9 to 48.2 east, whose middle is (46.3, 48.05),
        // the point checked below; zoom 0 is passed, so a zoom above 8 shows the box was fitted
        // rather than the zoom applied.
        viewModel.startupAction.value = PointSelection.MapViewport(north = 46.4, west = 47.9, south = 46.2, east = 48.2, zoom = 0)
        bottom.selectedItemId = R.id.map
        // Two seconds of looper clock let the new view lay out and run delayed work before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val mapView = (activity.shown() as OsmMapFragment).mapBinding!!.mapView
        assertTrue(mapView.zoomLevelDouble > 8)
        assertTrue(mapView.boundingBox.contains(46.3, 48.05))
    }

    @Test
    fun aFedLocationReachesTheMapsMarkerAndSpeedLabel() {
        // Granted before start, so the map sees the permission when it first checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val map = start().get().shown() as OsmMapFragment
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75; longitude = 37.62; speed = 5f; time = System.currentTimeMillis()
        }
        // fed until the map's location requests (made once the permission is seen) take it
        val shown = awaitUntil {
            // The fix is fed again each round: it reaches the map only after its location request
            // is made, and myLocation stays null until a fix arrives.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            map.locationOverlay!!.myLocation
        }
        assertEquals(55.75, shown.latitude, 1e-9)
        assertEquals(37.62, shown.longitude, 1e-9)
        // Location.speed is in m/s; 5 m/s × 3.6 = 18 km/h, so the label is expected to start with
        // 18.
        assertTrue(map.getBinding().mapMovementSpeedTv.text.startsWith("18"))
    }

    @Test
    fun withTheGpsOffTheLocationDialogStaysSingleWhenTheAppComesBack() {
        // The GPS provider is turned off before start, which makes the map raise its location
        // dialog.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val controller = start()
        // Counts AlertDialogs that are still showing; dismissed dialogs stay in ShadowDialog's
        // list, hence the isShowing filter.
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing && it is androidx.appcompat.app.AlertDialog }
        awaitUntil { shown().singleOrNull() }

        // A full background round trip, as when the user leaves the app and comes back.
        controller.pause().stop().start().resume()
        // About 300 ms of real time with the looper run, giving a second dialog time to appear
        // before the count.
        repeat(30) { idle(); Thread.sleep(10) }
        assertEquals(1, shown().size)
    }

    @Test
    fun inCompassModeTheSensorsHeadingTurnsTheMap() {
        val sensorManager = app.getSystemService(SensorManager::class.java)
        // The rotation-vector sensor is added before start so the map finds it when compass mode
        // begins.
        val rotationVector = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensorManager).addSensor(rotationVector)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val map = start().get().shown() as OsmMapFragment
        // Compass mode is switched on before any reading or fix is sent.
        map.getBinding().btnCompass.performClick()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() }
        // the device's top turned a quarter round to the west, as a device sends it: a unit
        // quaternion's x, y, z and w, then the heading's accuracy
        val half = Math.sqrt(0.5).toFloat()
        val reading = SensorEventBuilder.newBuilder(rotationVector, floatArrayOf(0f, 0f, half, half, 0f)).build()
        val mapView = map.mapBinding!!.mapView
        // the map turns against the true heading: magnetic west plus the declination there (the
        // compass leaves out changes under 3°, so it settles within a degree)
        val declination = GeomagneticField(55.75f, 37.62f, 0f, System.currentTimeMillis()).declination
        // Each round resends the fix and the reading, since either may arrive before the map
        // listens; the loop ends once the orientation is within 1° of the expected value.
        awaitUntil {
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            shadowOf(sensorManager).sendSensorEventToListeners(reading)
            mapView.mapOrientation.takeIf { Math.abs(it - (360f - (270f + declination))) < 1f }
        }
        // the listener stays registered while the map shows
        assertTrue(shadowOf(sensorManager).hasListener(shadowOf(sensorManager).listeners.single(), rotationVector))
    }

    @Test
    fun thePointButtonOpensTheEditorForANewPoint() {
        val activity = start().get()
        (activity.shown() as OsmMapFragment).getBinding().pointButton.performClick()
        idle()
        val editor = activity.shown() as PointFragment
        // A new point opens with an empty name and the map-centre coordinates option enabled.
        assertEquals("", editor.binding.pointName.text.toString())
        assertTrue(editor.binding.mapCenterCoordinatesRadio.isEnabled)
    }

    @Test
    fun theRulerQuickButtonMeasuresFromTheMapCentreAndItsButtonsAddAndUndoPoints() {
        // Stored before start, so the map's quick-action button comes up as the ruler.
        GlobalContext.get().get<SettingsRepository>().setQuickAction(QuickAction.START_RULE)
        val map = start().get().shown() as OsmMapFragment
        val b = map.getBinding()
        val mapView = map.mapBinding!!.mapView
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(55.75, 37.62))
        // Casts the current measure state, so the test fails if measuring is off.
        fun measured() = map.mapViewModel.measureState.value as MeasureState.Measuring

        b.btnQuickAction.performClick()
        idle()
        assertEquals(View.VISIBLE, b.rulerControllers.visibility)
        // Starting the ruler puts one support point at the map centre.
        assertEquals(1, measured().supportPoints.size)
        // Moves the centre 0.01° north, about 111.3 km × 0.01 ≈ 1113 m, which the point added next
        // measures to within 10 m.
        mapView.controller.setCenter(GeoPoint(55.76, 37.62))
        b.btnPoint.performClick()
        idle()
        assertEquals(1113f, measured().distance, 10f)
        // Here the navigation button removes the last point, leaving one point and zero distance.
        b.btnNavigation.performClick()
        assertEquals(1, measured().supportPoints.size)
        assertEquals(0f, measured().distance, 1e-3f)
        // The dialog button ends measuring, which hides the ruler controls.
        b.btnDialog.performClick()
        idle()
        assertEquals(MeasureState.Disabled, map.mapViewModel.measureState.value)
        assertEquals(View.GONE, b.rulerControllers.visibility)
    }

    @Test
    fun theRecordingTimerFollowsARecordingStartedAndStoppedFromTheMap() {
        // Only fine location is granted, and before start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val b = (start().get().shown() as OsmMapFragment).getBinding()
        val timer = b.snackbarTimer.binding.root

        // the system runs the service that the record button starts
        fun started() = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "CMD_TOGGLE_STATE" }
        // started() takes started-service intents off the shadow application until one has the
        // CMD_TOGGLE_STATE action, dropping the others; if none is queued the sequence ends and
        // first throws.
        b.btnRecord.performClick()
        // The system's part is played here: the service is created with the button's intent and
        // given start id 1.
        val service = Robolectric.buildService(TrackService::class.java, started()).create().startCommand(0, 1)
        awaitUntil { timer.takeIf { it.visibility == View.VISIBLE } }
        b.btnRecord.performClick()
        // The second tap's intent goes to the same service as start id 2, and the timer is then
        // expected to hide.
        service.withIntent(started()).startCommand(0, 2)
        awaitUntil { timer.takeIf { it.visibility == View.GONE } }
        // Destroyed so the service does not outlive the test.
        service.destroy()
    }

    @Test
    fun theNotificationScreenShowsOnceAndSkipGoesOnToTheMap() {
        // With notifications denied, the app starts on the permission screen instead of the map.
        val activity = start(notificationsAllowed = false).get()
        (activity.shown() as NotificationsPermissionFragment).binding.skipButton.performClick()
        idle()
        assertTrue(activity.shown() is OsmMapFragment)

        // A second activity in the same application goes straight to the map, so the skip was
        // remembered.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(next.shown() is OsmMapFragment)
    }

    @Test
    fun theFirstBackOnTheMapAsksForASecondOneThatLeaves() {
        val activity = start().get()
        // The first back shows the toast and leaves the activity running.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("Нажмите «Назад» ещё раз, чтобы выйти", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    /** Runs the main looper (and its clock) until [condition] holds; the backend answers on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        // Each of up to 200 rounds moves the looper clock 50 ms and sleeps 20 ms: at most 10 s of
        // looper time and about 14 s of wall time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun aSharedPointLinkOpensTheAppWhichImportsThePoint() {
        // Set up by hand, because here the activity is built from the VIEW intent rather than by
        // start.
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
        // the link as SharePointAction writes it: the coordinates as the bits of their doubles
        val link = Uri.parse("https://share.example/?lat=${55.75.toBits()}&lng=${37.62.toBits()}&title=shared")
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity reads the manifest's intent filters, so this checks that a browsable
        // VIEW of this link reaches MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        // The intent is then made explicit and MainActivity is built from it.
        Robolectric.buildActivity(MainActivity::class.java, view.setClassName(app, MainActivity::class.java.name)).setup()
        val points = GlobalContext.get().get<PointRepository>()
        // The import finishes off the main thread; the looper keeps running until a point is
        // stored.
        waitFor { runBlocking { points.getAllPoints() }.isNotEmpty() }
        val point = runBlocking { points.getAllPoints() }.single()
        assertEquals("shared", point.name)
        // A zero tolerance holds because the link carries each double's exact bits.
        assertEquals(55.75, point.latitude, 0.0)
        assertEquals(37.62, point.longitude, 0.0)
    }

    /** Taps the scheme's marker on the map (drawn first, so that it knows where it stands) and waits for its sheet. */
    private fun MainActivity.tapSchemeMarker(id: String): SchemeDownloadDialog {
        val mapView = (shown() as OsmMapFragment).mapBinding!!.mapView
        // The marker is looked up by its id once the schemes have produced it.
        waitFor { mapView.overlays.any { it is Marker && it.id == "scheme_marker|$id" } }
        val marker = mapView.overlays.filterIsInstance<Marker>().single { it.id == "scheme_marker|$id" }
        mapView.draw(Canvas(Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)))
        // toPixels gives the marker's screen position in the current projection, so a tap there
        // lands on it.
        val at = mapView.projection.toPixels(marker.position, null)
        val tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0)
        // True means the marker took the tap.
        assertTrue(marker.onSingleTapConfirmed(tap, mapView))
        // Waits until the latest dialog is the scheme sheet and its name is filled in.
        waitFor { (ShadowDialog.getLatestDialog() as? SchemeDownloadDialog)?.binding?.nameTextView?.text?.isNotEmpty() == true }
        return ShadowDialog.getLatestDialog() as SchemeDownloadDialog
    }

    @Test
    fun aPanAtOneZoomFromOneSchemeToAnotherPlacesTheOthersMarker() {
        val activity = start().get()
        val payments = GlobalContext.get().get<PaymentRepository>()
        // Waits until the repository emits a non-empty scheme list, so there are schemes to place
        // markers for.
        waitFor { runBlocking { payments.observeSchemes().first() }.isNotEmpty() }
        val mapView = (activity.shown() as OsmMapFragment).mapBinding!!.mapView
        fun placed() = mapView.overlays.filterIsInstance<Marker>().map { it.id }.filter { it.startsWith("scheme_marker|") }
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(46.3, 48.05))
        // The zoom-in button takes the map above zoom 12; at first only the free scheme's marker
        // is placed.
        activity.findViewById<View>(R.id.btnZoomIn).performClick()
        waitFor { placed() == listOf("scheme_marker|s-volga-free") }

        // a finger drags the map from the demo scheme's centre to the delta's
        val from = mapView.projection.toPixels(GeoPoint(46.3, 48.05), null)
        val to = mapView.projection.toPixels(GeoPoint(46.2, 48.35), null)
        val time = SystemClock.uptimeMillis()
        // Four events at 0, 100, 200 and 300 ms: down at the delta's pixel (min(i, 2) = 0), a move
        // halfway (1), then a move and the up at the pixel of (46.3, 48.05) (2), so the delta's
        // point is dragged to where that point was.
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            val x = to.x - (to.x - from.x) * minOf(i, 2) / 2f
            val y = to.y - (to.y - from.y) * minOf(i, 2) / 2f
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100L, action, x, y, 0))
        }
        // The delta's marker is added once the map has moved over it.
        waitFor { "scheme_marker|s-volga-delta" in placed() }
    }

    @Test
    fun aSchemeMarkerOpensItsSheetWhoseBuyAsksForTheLoginThenOpensThePurchase() {
        val activity = start().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        // the start's refresh brings the store's schemes; the paid delta's marker shows once the map zooms in over it
        val payments = GlobalContext.get().get<PaymentRepository>()
        waitFor { runBlocking { payments.observeSchemes().first() }.isNotEmpty() }
        // the map has placed its markers for the start's view by now; then the user moves it over the delta
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        val mapView = (activity.shown() as OsmMapFragment).mapBinding!!.mapView
        mapView.controller.setZoom(12.0)
        mapView.controller.setCenter(GeoPoint(46.2, 48.35))
        activity.findViewById<View>(R.id.btnZoomIn).performClick()
        val sheet = activity.tapSchemeMarker("s-volga-delta")
        assertEquals("Волга: дельта", sheet.binding.nameTextView.text.toString())

        // signed out, the buy opens the phone login; signing in there goes back to the map
        sheet.binding.buyButton.performClick()
        // Signed out, the buy button leads to the phone confirmation destination.
        waitFor { nav.currentDestination!!.id == R.id.phoneConfirmationFragment }
        // The dialog's binding is cast to the phone login layout to reach its fields.
        val login = (activity.shown() as LogInDialog).binding as DialogPhoneAuthBinding
        login.phoneInput.setText("9161234567")
        login.button.performClick()
        // The code field appears once the backend answers the phone request.
        waitFor { login.requestCode.visibility == View.VISIBLE }
        // The server is asked for the code it sent to the typed number with a leading 7; entering
        // it signs in.
        login.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { nav.currentDestination!!.id == R.id.osmMapFragment }

        // Now signed in, the same sheet's buy opens the purchase screen, which gets the scheme's
        // id as its scheme_id argument.
        activity.tapSchemeMarker("s-volga-delta").binding.buyButton.performClick()
        waitFor { nav.currentDestination!!.id == R.id.purchaseFragment }
        assertEquals("s-volga-delta", nav.currentBackStackEntry!!.arguments!!.getString("scheme_id"))
    }
}
