/*
 * Checks two guarded navigation helpers against a real NavController built on a two-screen graph.
 * In that graph LIST carries the action TO_DETAILS leading to DETAILS, and DETAILS has no actions.
 * setUp rebuilds the graph before each test, so every test starts on LIST with nothing above it.
 * Each test calls a helper, then reads currentDestination and the back stack to see whether
 * navigation happened.
 */
package app.navigation

import android.app.Application
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationUtilsTest {

    /**
     * Registered under the name "screen" so plain NavDestination instances can sit in the graph;
     * it only supplies createDestination.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private lateinit var navController: NavController

    @Before
    fun setUp() {
        navController = NavController(RuntimeEnvironment.getApplication())
        val screens = ScreenNavigator()
        // Registered before any destination is created from it and before the graph is set, so the
        // controller can find the navigator for these destinations.
        navController.navigatorProvider.addNavigator(screens)
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.id = GRAPH
        graph.addDestination(screens.createDestination().apply {
            id = LIST
            // Only LIST knows TO_DETAILS, and both tests rely on this.
            putAction(TO_DETAILS, NavAction(DETAILS))
        })
        graph.addDestination(screens.createDestination().apply { id = DETAILS })
        graph.setStartDestination(LIST)
        // Setting the graph places the controller on the start destination, LIST.
        navController.graph = graph
    }

    @Test
    fun navigateSafeFollowsAnActionOnlyFromADestinationThatHasIt() {
        navController.navigateSafe(ActionOnlyNavDirections(TO_DETAILS))
        assertEquals(DETAILS, navController.currentDestination?.id)

        // DETAILS has no such action: a second tap is skipped instead of throwing
        navController.navigateSafe(ActionOnlyNavDirections(TO_DETAILS))
        assertEquals(DETAILS, navController.currentDestination?.id)
        // The skipped call left the stack unchanged: LIST still sits directly under DETAILS, with
        // no second DETAILS entry.
        assertEquals(LIST, navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun navigateFromActsOnlyOnTheNamedStartingDestination() {
        // The named start, DETAILS, is not the current destination (LIST), so nothing happens.
        NavigationUtils.navigateFrom(navController, DETAILS, TO_DETAILS)
        assertEquals(LIST, navController.currentDestination?.id)

        NavigationUtils.navigateFrom(navController, LIST, TO_DETAILS)
        assertEquals(DETAILS, navController.currentDestination?.id)
    }

    private companion object {
        const val GRAPH = 100
        const val LIST = 1
        const val DETAILS = 2
        const val TO_DETAILS = 10
    }
}
