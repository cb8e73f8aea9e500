package water

import android.app.Application
import android.os.Looper
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.NavGraphNavigator
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.PaymentRepository
import app.melrevan.SchemesStoreFragmentArgs
import app.di2.schemesModule
import androidx.room.Room
import org.koin.dsl.module
import ru.obtavia.db.schemes.SchemesDatabase
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.app.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterListTest {
    /**
     * Port 0 lets the system pick a free port. JUnit makes a new instance for each test, so each
     * test gets its own running server and database.
     */
    private val server = BackendServer(port = 0).start()
    /**
     * Room otherwise refuses queries on the main thread, where this test's code runs.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SchemesDatabase::class.java)
        .allowMainThreadQueries().build()
    private lateinit var waters: PaymentRepository

    @Before
    fun setUp() {
        // Set before startKoin, so it is in place whatever the modules build from it.
        ApiSettings.baseUrl = server.baseUrl
        waters = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The extra module hands out the DAOs of this test's in-memory database.
            modules(JsonSettings.jsonModule, schemesModule, module { single { db.remoteSchemeDao }; single { db.userSchemeDao } })
        }.koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        server.stop()
    }

    /**
     * Up to 300 rounds: each runs the work posted to the main looper, checks, and sleeps 10 ms, so
     * the wait is about 3 s at most. A timeout returns silently, and the caller's next !! or
     * assertion fails instead.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aWaterOfTheListOpensTheStoreWithItsArgs() {
        val viewModel = WaterListViewModel(waters)
        waitFor { viewModel.mutableValues.value != null }
        val water = viewModel.mutableValues.value!!.first { it.id == "w-volga" }
        assertTrue(water.schemesCount > 0)

        var clicked: LoadSchemesDirections? = null
        val adapter = WaterAdapter { clicked = LoadSchemesDirections(it.id, it.name, null) }
        val parent = android.widget.FrameLayout(RuntimeEnvironment.getApplication())
        adapter.submitList(listOf(water))
        // Lets any list update posted to the main looper land before the holder is bound.
        shadowOf(Looper.getMainLooper()).idle()
        // Created and bound directly, without a RecyclerView; the FrameLayout only serves as the
        // parent to inflate into.
        val holder = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals("Волга", holder.name.text.toString())
        holder.itemView.performClick()

        // Reading the bundle back through the store fragment's Args checks that the click's
        // argument keys are the ones that fragment reads.
        val args = SchemesStoreFragmentArgs.fromBundle(clicked!!.arguments)
        assertEquals("w-volga", args.waterIdArg)
        assertEquals("Волга", args.waterNameArg)
        assertEquals(null, args.schemeIdArg)

        // NavInflater needs a navigator for each element kind in the graph. Nothing is navigated
        // here, so fragment and dialog get bare navigators that only create destinations.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            for (kind in listOf("fragment", "dialog")) addNavigator(kind, object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination(kind)
            })
        }
        val graph = NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.navigation.nav_schemes)
        // getAction also looks in the parent graph, so a global action with this id would pass
        // too.
        val action = graph.findNode(R.id.waterFragment)!!.getAction(clicked!!.actionId)!!
        assertEquals(R.id.schemesStoreFragment, action.destinationId)
    }

    @Test
    fun aFailedLoadGivesTheErrorForTheRetryButton() {
        // Stopped before the view model exists, so its first load already fails.
        server.stop()
        val viewModel = WaterListViewModel(waters)
        waitFor { viewModel.errorMessage.value != null }
        assertTrue(viewModel.errorMessage.value!!.isNotBlank())
        assertEquals(null, viewModel.mutableValues.value)
    }
}
