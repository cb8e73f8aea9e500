package ru.obtavia.app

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
import ru.obtavia.app.ui.MainActivity

/**
 * The real App (created by Robolectric from the manifest) starts Koin with its modules, and
 * MainActivity shows its bottom navigation over the nav host whose first screen is the map route.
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
    fun appStartsMainActivityWithBottomNavigationAndMapRoute() {
        ApiSettings.baseUrl = server.baseUrl
        assertTrue(RuntimeEnvironment.getApplication() is App)
        GlobalContext.get().get<BaseMainViewModel>()

        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()

        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(View.VISIBLE, bottom.visibility)
        assertTrue(bottom.menu.size() > 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        assertEquals(R.id.map, host.navController.graph.startDestinationId)
    }
}
