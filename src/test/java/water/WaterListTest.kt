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
import app.network.ApiService
import app.network.safeApiCall
import backend.BackendServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.obtavia.app.R
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterListTest {
    private val server = BackendServer(port = 0).start()
    private lateinit var api: ApiService

    /** The schemes area's repository as far as the water list uses it: getWaterList over ApiService. */
    private fun waters(): PaymentRepository = Proxy.newProxyInstance(
        PaymentRepository::class.java.classLoader, arrayOf(PaymentRepository::class.java),
    ) { _, method, _ ->
        check(method.name == "getWaterList") { method.name }
        runBlocking { safeApiCall { api.getWaters() } }
    } as PaymentRepository

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        api = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(JsonSettings.jsonModule)
        }.koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aWaterOfTheListOpensTheStoreWithItsArgs() {
        val viewModel = WaterListViewModel(waters())
        shadowOf(Looper.getMainLooper()).idle()
        val water = viewModel.mutableValues.value!!.first { it.id == "w-volga" }
        assertTrue(water.schemesCount > 0)

        var clicked: LoadSchemesDirections? = null
        val adapter = WaterAdapter { clicked = LoadSchemesDirections(it.id, it.name, null) }
        val parent = android.widget.FrameLayout(RuntimeEnvironment.getApplication())
        adapter.submitList(listOf(water))
        shadowOf(Looper.getMainLooper()).idle()
        val holder = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals("Волга", holder.name.text.toString())
        holder.itemView.performClick()

        val args = SchemesStoreFragmentArgs.fromBundle(clicked!!.arguments)
        assertEquals("w-volga", args.waterIdArg)
        assertEquals("Волга", args.waterNameArg)
        assertEquals(null, args.schemeIdArg)

        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator("fragment", object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination("fragment")
            })
        }
        val graph = NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.navigation.nav_settings)
        val action = graph.findNode(R.id.waterFragment)!!.getAction(clicked!!.actionId)!!
        assertEquals(R.id.schemesStoreFragment, action.destinationId)
    }

    @Test
    fun aFailedLoadGivesTheErrorForTheRetryButton() {
        server.stop()
        val viewModel = WaterListViewModel(waters())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.errorMessage.value!!.isNotBlank())
        assertEquals(null, viewModel.mutableValues.value)
    }
}
