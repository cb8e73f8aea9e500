package ru.obtavia.app.ui.fragments.storeschemes

import android.database.sqlite.SQLiteDatabase
import ru.obtavia.app.startAsOnADevice
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di3.ApiSettings
import app.domain.repository.SessionRepository
import app.domain.repository.PaymentRepository
import app.map.RouteFragment
import app.map.model.Outcome
import app.network.ApiService
import app.dialogs.SchemeDownloadDialog
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowDialog
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import app.domain.repository.TokenStorage
import app.map.MapViewModel
import app.map.model.StoreScheme
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.skydoves.androidveil.VeilRecyclerFrameView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.obtavia.app.R
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import java.io.File
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.robolectric.annotation.GraphicsMode
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment

/** Hosts MainActivity's nav graph, started at [start] inside [graph] (a graph nav_graph includes). */
class SchemesHostActivity : AppCompatActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val root = host.navController.navInflater.inflate(R.navigation.nav_graph)
        val graph = intent.getIntExtra("graph", 0)
        (root.findNode(graph) as NavGraph).setStartDestination(intent.getIntExtra("start", 0))
        root.setStartDestination(graph)
        host.navController.graph = root
    }
}

/** The schemes screens on the real App's Koin modules, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SchemesScreensTest {
    private val server = BackendServer(port = 0).start()

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun open(graph: Int, start: Int): SchemesHostActivity {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SchemesHostActivity::class.java)
            .putExtra("graph", graph).putExtra("start", start)
        return Robolectric.buildActivity(SchemesHostActivity::class.java, intent).setup().get()
    }

    private val SchemesHostActivity.screen get() = host.childFragmentManager.primaryNavigationFragment!!

    /** The rows of the screen's list, laid out so that each has its view holder. */
    private fun RecyclerView.rows(count: Int): List<View> {
        waitFor { (adapter?.itemCount ?: 0) == count }
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 4000)
        return (0 until count).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun signIn(phone: String) = runBlocking {
        val koin = GlobalContext.get()
        val api = koin.get<ApiService>()
        api.sendAuthCode(InitiatePhoneCallResponseBody(phone))
        koin.get<TokenStorage>().saveAccessToken(api.authorizePhone(CodeAuthorizationResponseBody(phone, server.codeSentTo(phone)!!)).body()!!.accessToken)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The water screen's list, then the store of the tapped water body. */
    private fun openStoreOfVolga(): SchemesHostActivity {
        val activity = open(R.id.schemes_graph, R.id.waterFragment)
        val waters = activity.screen.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView()
        waitFor { (waters.adapter?.itemCount ?: 0) == 2 }
        waters.rows(2).first { it.text(R.id.waterName) == "Волга" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.schemesStoreFragment, activity.host.navController.currentDestination!!.id)
        return activity
    }

    private fun SchemesHostActivity.storeRows(): List<View> =
        screen.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView().rows(2)

    @Test
    fun storeOpenedFromTheWaterScreenListsThatWatersSchemes() {
        val activity = openStoreOfVolga()
        val rows = activity.storeRows()
        assertEquals(listOf("Волга: демо", "Волга: дельта"), rows.map { it.text(R.id.tvName) })
        // the free one offers download, the paid one its price
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.downloadButton).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.buyButton).visibility)
        assertEquals(activity.getString(R.string.btn_buy_cost, 990), rows[1].text(R.id.buyButton))
    }

    @Test
    fun buyingWhileLoggedOutAsksForLoginFirstThenOpensThePurchase() {
        val activity = openStoreOfVolga()
        val nav = activity.host.navController
        activity.storeRows()[1].findViewById<View>(R.id.buyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.sign_in_fragment, nav.currentDestination!!.id)

        // the prompt's continue opens the phone login; signing in there reports back to the store
        val prompt = activity.host.childFragmentManager.fragments.last() as SignInDialog
        prompt.binding!!.root.findViewById<View>(R.id.btn_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.screen as LogInDialog
        val binding = login.binding as DialogPhoneAuthBinding
        binding.phoneInput.setText("9161234567")
        binding.button.performClick()
        waitFor { binding.requestCode.visibility == View.VISIBLE }
        binding.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { nav.currentDestination!!.id == R.id.schemesStoreFragment }
        assertTrue(GlobalContext.get().get<TokenStorage>().getAccessToken()!!.isNotBlank())

        activity.storeRows()[1].findViewById<View>(R.id.buyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.purchase_dialog, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("s-volga-delta", args.getString("scheme_id"))
        assertEquals(990, args.getInt("scheme_price"))
    }

    @Test
    fun hidingASchemeInMySchemesTakesItOffTheMapsLayers() {
        val schemes = GlobalContext.get().get<SessionRepository>()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "s-volga-free.mbtiles")
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            it.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
        }
        runBlocking {
            schemes.saveRoute(StoreScheme(id = "s-volga-free", title = "Волга: демо", image = "", water = "Волга",
                pathToFile = file.path, fileVersion = "01.06.2024", north = 46.4, south = 46.2, west = 47.9, east = 48.2))
        }
        val layers = GlobalContext.get().get<MapViewModel>().layers
        assertEquals(1, runBlocking { layers.first() }.size)

        val activity = open(R.id.schemes_graph, R.id.obroRoFragment)
        val list = activity.screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val row = list.rows(1).single()
        assertEquals("Волга: демо", row.text(R.id.titleText))
        row.findViewById<View>(R.id.visibilityToggle).performClick()
        waitFor { runBlocking { layers.first() }.isEmpty() }
    }

    /** The colour at the centre of the map as drawn (the scheme tiles are one plain colour). */
    private fun OsmMapFragment.centreColour(): Int {
        val map = mapBinding!!.mapView
        val bitmap = Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)
        map.draw(Canvas(bitmap))
        return bitmap.getPixel(map.width / 2, map.height / 2)
    }

    /** From MainActivity: the schemes tab, its store, a free download (refused logged out, then signed in), the map, delete. */
    @Test
    fun aFreeSchemeDownloadedFromTheSchemesTabIsKeptDrawnOnTheMapAndDeleted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        val shown = { host.childFragmentManager.primaryNavigationFragment!! }
        val list = { shown().requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView() }
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        bottom.selectedItemId = R.id.schemes_graph
        waitFor { shown() is ObroRoFragment }
        (shown() as ObroRoFragment).binding.button.performClick()
        waitFor { shown() is WaterFragment }
        list().rows(2).first { it.text(R.id.waterName) == "Волга" }.performClick()
        waitFor { shown() is SchemesStoreFragment }
        val free = { list().rows(2)[0] }
        assertEquals("1 МБ", free().text(R.id.tvLoadSize))

        free().findViewById<View>(R.id.downloadButton).performClick()
        waitFor { free().findViewById<View>(R.id.downloadButton).visibility == View.VISIBLE }
        signIn("+70000000005")
        free().findViewById<View>(R.id.downloadButton).performClick()
        waitFor { free().findViewById<View>(R.id.openButton).visibility == View.VISIBLE }

        // back through the water bodies to my schemes
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { shown() is ObroRoFragment }
        val row = { (shown() as ObroRoFragment).binding.recyclerView.rows(1).single() }
        assertEquals("Волга: демо", row().text(R.id.titleText))
        val file = File(runBlocking { GlobalContext.get().get<SessionRepository>().findRoute("s-volga-free") }!!.pathToFile)
        row().performClick()
        waitFor { shown() is OsmMapFragment && (shown() as OsmMapFragment).centreColour() == 0xFF1E88E5.toInt() }

        bottom.selectedItemId = R.id.schemes_graph
        waitFor { shown() is ObroRoFragment }
        row().findViewById<View>(R.id.checkBox).performClick()
        row().findViewById<View>(R.id.deleteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitFor { (shown() as ObroRoFragment).binding.recyclerView.adapter!!.itemCount == 0 }
        assertFalse(file.exists())
    }

    @Test
    fun downloadFromTheMapsSchemeSheetWritesTheFileAndAddsItToMySchemes() {
        val koin = GlobalContext.get()
        signIn("+70000000001")
        val payments = koin.get<PaymentRepository>()
        val free = runBlocking { (payments.getSchemesList(null, "w-volga") as Outcome.Success).value }.first { it.free }
        runBlocking { payments.saveSchemes(listOf(free)) }

        // a tap on the scheme's marker opens its sheet on the map
        val activity = open(R.id.map_graph, R.id.osmMapFragment)
        (activity.screen as RouteFragment).mapViewModel.handleSchemeMarkerClick(free)
        waitFor { ShadowDialog.getLatestDialog() is SchemeDownloadDialog }
        val sheet = ShadowDialog.getLatestDialog() as SchemeDownloadDialog
        waitFor { sheet.binding.nameTextView.text.toString() == "Волга: демо" }
        assertEquals(View.VISIBLE, sheet.binding.downloadButton.visibility)

        sheet.binding.downloadButton.performClick()
        val schemes = koin.get<SessionRepository>()
        waitFor { runBlocking { schemes.findRoute("s-volga-free") } != null }
        val kept = runBlocking { schemes.findRoute("s-volga-free") }!!
        assertArrayEquals(File("stubs/backend/data/files/s-volga-free.mbtiles").readBytes(), File(kept.pathToFile).readBytes())
        assertEquals(listOf("s-volga-free"), runBlocking { schemes.getRoutes().first() }.map { it.id })
    }
}
