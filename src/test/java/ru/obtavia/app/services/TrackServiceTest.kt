/*
 * Runs TrackService against an in-memory Room database and Robolectric's location manager to check
 * what a recording stores. Koin provides the repository and a LocationManagerSource built on that
 * manager, and a receiver collects every RecordingState the service broadcasts. record toggles
 * recording on, feeds fixes one at a time, waiting until each is stored, then toggles off and
 * waits for the idle broadcast. The tests then read the stored tracks through the same repository.
 */
package ru.obtavia.app.services

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.room.Room
import app.data.repository.RideStore
import app.data.settings.LocationDataSource
import app.datasources.TracksDataSourceImpl
import app.di2.LocationPermissionChecker
import app.domain.repository.TrackRepository
import app.location.LocationAccessPermissionWaiter
import app.location.LocationManagerSource
import app.tracks.TracksTestDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The recording service fed by Robolectric's location manager, over the real tracks DAO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the runBlocking calls here run on the test's main
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, TracksTestDb::class.java).allowMainThreadQueries().build()
    private val repository: TrackRepository = RideStore(TracksDataSourceImpl(db.trackDao))
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var controller: ServiceController<TrackService>
    private val states = mutableListOf<RecordingState>()

    @Before
    fun setUp() {
        // The permission is granted before the location source exists, so its permission waiter
        // finds it already given.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startKoin {
            androidContext(app)
            modules(module {
                single { repository }
                single<LocationDataSource> {
                    LocationManagerSource(LocationAccessPermissionWaiter(LocationPermissionChecker(this)), locationManager)
                }
            })
        }
        // Appends every broadcast state in arrival order; record and the tests read the last and
        // first entries.
        app.registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                states += intent.getSerializableExtra("EXTRA_STATE") as RecordingState
            }
        }, android.content.IntentFilter("ACTION_REC_STATE"), Context.RECEIVER_NOT_EXPORTED)
        // Only onCreate runs here; each toggle delivers onStartCommand afterwards.
        controller = Robolectric.buildService(TrackService::class.java).create()
    }

    @After
    fun tearDown() {
        controller.destroy()
        db.close()
        stopKoin()
    }

    private fun toggle() {
        // Sends the toggle command with no flags and start id 1.
        controller.withIntent(Intent("CMD_TOGGLE_STATE")).startCommand(0, 1)
    }

    /** Waits (idling the main looper) until [done]; the service writes on IO threads. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Builds a GPS fix at time milliseconds. elapsedRealtimeNanos is set from the same value times
     * 1,000,000, so both clocks agree.
     */
    private fun fix(lat: Double, lon: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; this.time = time; speed = 2f
        elapsedRealtimeNanos = time * 1_000_000
    }

    private fun record(vararg fixes: Location) {
        toggle()
        // The fixes are sent only once the service is running and its liveJob exists.
        awaitUntil { controller.get().state is RecordingState.RunningState && controller.get().liveJob != null }
        val trackId = (controller.get().state as RecordingState.RunningState).trackId
        ShadowLooper.idleMainLooper()
        fixes.forEachIndexed { i, fix ->
            shadowOf(locationManager).simulateLocation(fix)
            // Waits until getRideTimestamp for the track returns i + 1, that is 1 after the first
            // fix and 2 after the second, so each fix is stored before the next is simulated.
            awaitUntil { runBlocking { repository.getRideTimestamp(trackId) } == i + 1L }
        }
        toggle()
        // Stop is complete only once the IdleState broadcast has arrived.
        awaitUntil { states.lastOrNull() == RecordingState.IdleState }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun recordsTheFixesIntoAFinishedTrackAndStops() = runBlocking {
        // Two fixes 5 s apart, 0.01 degrees apart in both latitude and longitude.
        record(fix(55.75, 37.61, 1_000_000), fix(55.76, 37.62, 1_005_000))

        val track = repository.listRideItems().single()
        assertEquals(listOf(55.75 to 37.61, 55.76 to 37.62), track.points.map { it.latitude to it.longitude })
        assertEquals(0f, track.points[0].distanceFromLast)
        // At about 55.75 degrees north, 0.01 degrees of latitude is about 1113 m and 0.01 degrees
        // of longitude is about 626 m, which combine to about 1277 m, within 5 m of 1278.
        assertEquals(1_278f, track.points[1].distanceFromLast, 5f)
        assertTrue(!track.track.isLive && track.track.isVisible)
        assertTrue(states.first() is RecordingState.RunningState)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun aOnePointTrackIsDeletedOnStop() = runBlocking {
        // A single fix leaves a one-point track, which the stop deletes.
        record(fix(55.75, 37.61, 1_000_000))

        assertTrue(repository.listRideItems().isEmpty())
        assertEquals(RecordingState.IdleState, controller.get().state)
    }

    @Test
    fun aSecondTapWhileTheRecordingStartsMakesNoSecondTrack() = runBlocking {
        // The second toggle arrives before the first start has finished.
        toggle()
        toggle()
        awaitUntil { controller.get().state is RecordingState.RunningState && controller.get().liveJob != null }
        // Gives any second start time to create a track before the live tracks are counted.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()

        assertEquals(1, repository.listLiveRides().size)
    }
}
