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
import org.junit.Assert.assertEquals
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
    }
}
