package ru.obtavia.app

import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.main.BaseMainViewModel
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import app.domain.repository.TrackRepository
import app.map.model.Track
import app.map.model.TrackPoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.provider.FirebaseInitProvider
import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.ui.MainActivity
import java.util.Date

/**
 * The real App (created by Robolectric from the manifest) starts Koin with its modules, and
 * MainActivity shows its bottom navigation over the nav host, whose first screen (the map route)
 * goes on to the OSM map: Play services are absent here.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = BackendServer(port = 0).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun appStartsMainActivityWithBottomNavigationAndTheOsmMap() {
        ApiSettings.baseUrl = server.baseUrl
        assertTrue(RuntimeEnvironment.getApplication() is App)
        GlobalContext.get().get<BaseMainViewModel>()

        startAsOnADevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertTrue(bottom.menu.size() > 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        assertEquals(R.id.map, host.navController.graph.startDestinationId)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OsmMapFragment)

        // another tab, then the map's: the map shows under its own tab
        for (tab in listOf(R.id.schemes_graph, R.id.map)) {
            bottom.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is OsmMapFragment)
        assertEquals(R.id.map, bottom.selectedItemId)
    }

    @Test
    fun theStartEndsOnlyTheTracksARecordingLeftLive() {
        ApiSettings.baseUrl = server.baseUrl
        val tracks = GlobalContext.get().get<TrackRepository>()
        // a finished track of one point (a GPX import), then one that a stopped recording left live
        fun trackOfOnePoint(live: Boolean) = runBlocking {
            tracks.getRideStamp(Track(Date(0), "Трек", "RED", isVisible = true, isLive = live))
                .also { tracks.updateRide(TrackPoint(it, 55.0, 37.0, Date(0), 1f, 0f)) }
        }
        val (imported, left) = listOf(false, true).map(::trackOfOnePoint)
        startAsOnADevice()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // a live track of less than two points is deleted
        var tries = 0
        while (runBlocking { tracks.findRideById(left) } != null && tries++ < 400) Thread.sleep(25)
        assertNull(runBlocking { tracks.findRideById(left) })
        assertNotNull(runBlocking { tracks.findRideById(imported) })

        // a recording starts, and its notification opens the app again: the track stays live
        val recording = trackOfOnePoint(live = true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(true, runBlocking { tracks.findRideById(recording) }?.track?.isLive)
    }
}
