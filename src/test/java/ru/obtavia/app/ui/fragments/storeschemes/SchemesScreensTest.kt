/*
 * Robolectric UI tests that drive the scheme screens against a BackendServer started on a free
 * port: the water list, the store, sign-in and purchase, my schemes, map drawing, a push
 * notification and the map's scheme sheet. Each test points ApiSettings.baseUrl at its own server
 * before startAsOnADevice, and tearDown stops Koin and the server, so every test resolves fresh
 * repositories. Screens are reached either through SchemesHostActivity, which re-roots the nav
 * graph at a chosen start, or through MainActivity and its bottom tabs. Helpers poll with waitFor,
 * idling the main looper between checks, because network and database work finishes off the main
 * thread. Map checks read the centre pixel of the drawn MapView, and NATIVE graphics mode lets
 * that drawing produce real pixels.
 */
package ru.obtavia.app.ui.fragments.storeschemes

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
import app.map.model.StoreScheme
import app.obroro.SchemeListAdapter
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
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.core.content.FileProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertFalse
import org.osmdroid.util.GeoPoint
import org.robolectric.annotation.GraphicsMode
import ru.obtavia.app.notifications.PushNotificationService
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.map.OsmMapFragment
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment

/** Hosts MainActivity's nav graph, started at [start] inside [graph] (a graph nav_graph includes). */
class SchemesHostActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate. Tests read its navController and childFragmentManager, so reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        host = NavHostFragment()
        // commitNow attaches the NavHostFragment synchronously, so its navController exists when
        // the graph is inflated on the next line. Making it the primary navigation fragment routes
        // back presses to it.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        // Inflates the whole nav_graph, then re-roots it. The nested graph named by the "graph"
        // extra gets the "start" extra as its start, and the root starts at that nested graph. For
        // example, open(R.id.schemes_graph, R.id.waterFragment) lands on the water screen inside
        // schemes_graph. A graph id that findNode cannot resolve gives null, and the cast then
        // fails.
        val root = host.navController.navInflater.inflate(R.navigation.nav_graph)
        val graph = intent.getIntExtra("graph", 0)
        (root.findNode(graph) as NavGraph).setStartDestination(intent.getIntExtra("start", 0))
        root.setStartDestination(graph)
        // Assigning the graph navigates to its start destination, so the chosen screen exists by
        // the time the activity's setup returns.
        host.navController.graph = root
    }
}

/** The schemes screens on the real App's Koin modules, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SchemesScreensTest {
    /**
     * Port 0 lets the system choose a free port. JUnit 4 builds a new instance of the class for
     * each test, so each test gets its own server.
     */
    private val server = BackendServer(port = 0).start()

    @Before
    fun setUp() {
        // The base URL is set before the app is started, so the app's API calls reach this test's
        // server.
        ApiSettings.baseUrl = server.baseUrl
        startAsOnADevice()
    }

    @After
    fun tearDown() {
        // Clearing the global Koin context lets the next test's startAsOnADevice start it again.
        // Stopping the server releases its port.
        stopKoin()
        server.stop()
    }

    /**
     * Runs up to 800 rounds, about 20 s of sleeping in total. Each round runs the main looper's
     * pending work and then checks the condition. The 25 ms sleep gives background threads time to
     * progress. An exception thrown by the condition propagates at once instead of counting as
     * false.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun open(graph: Int, start: Int): SchemesHostActivity {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SchemesHostActivity::class.java)
            .putExtra("graph", graph).putExtra("start", start)
        // The activity comes back already through its setup lifecycle, with the start screen
        // navigated to.
        return Robolectric.buildActivity(SchemesHostActivity::class.java, intent).setup().get()
    }

    /**
     * The fragment currently shown is the nav host's primary navigation fragment. The !! throws if
     * no destination is shown yet.
     */
    private val SchemesHostActivity.screen get() = host.childFragmentManager.primaryNavigationFragment!!

    /** The rows of the screen's list, laid out so that each has its view holder. */
    private fun RecyclerView.rows(count: Int): List<View> {
        // The count must match exactly, not merely be reached. The RecyclerView is then measured
        // and laid out at 800×4000 px so that every row is bound. Without a layout pass,
        // findViewHolderForAdapterPosition returns null, and a row that falls below 4000 px would
        // have no holder and make the !! throw.
        waitFor { (adapter?.itemCount ?: 0) == count }
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 4000)
        return (0 until count).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Logs in without the UI. It asks ApiService to send a code, reads the code the server
     * recorded for that phone, exchanges it for a token and stores the token in TokenStorage.
     * After that, the app's later requests carry a signed-in user.
     */
    private fun signIn(phone: String) = runBlocking {
        val koin = GlobalContext.get()
        val api = koin.get<ApiService>()
        api.sendAuthCode(InitiatePhoneCallResponseBody(phone))
        koin.get<TokenStorage>().saveAccessToken(api.authorizePhone(CodeAuthorizationResponseBody(phone, server.codeSentTo(phone)!!)).body()!!.accessToken)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The water screen's list, then the store of the tapped water body. */
    private fun openStoreOfVolga(): SchemesHostActivity {
        // Waits for the two water bodies, taps the row named Волга and checks that the navigation
        // reached the store screen.
        val activity = open(R.id.schemes_graph, R.id.waterFragment)
        val waters = activity.screen.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView()
        waitFor { (waters.adapter?.itemCount ?: 0) == 2 }
        waters.rows(2).first { it.text(R.id.waterName) == "Волга" }.performClick()
        // Runs the navigation that the click posted before the destination is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.schemesStoreFragment, activity.host.navController.currentDestination!!.id)
        return activity
    }

    /**
     * Expects exactly two schemes in the store list. rows() fails the test if the count stays
     * different.
     */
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
        // The button text is btn_buy_cost formatted with 990, the price the store shows for the
        // paid row.
        assertEquals(activity.getString(R.string.btn_buy_cost, 990), rows[1].text(R.id.buyButton))
    }

    @Test
    fun buyingWhileLoggedOutAsksForLoginFirstThenOpensThePurchase() {
        val activity = openStoreOfVolga()
        val nav = activity.host.navController
        // There is no stored token yet, so the buy click routes to the sign-in prompt instead of
        // the purchase.
        activity.storeRows()[1].findViewById<View>(R.id.buyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.sign_in_fragment, nav.currentDestination!!.id)

        // the prompt's continue opens the phone login; signing in there reports back to the store
        val prompt = activity.host.childFragmentManager.fragments.last() as SignInDialog
        // The prompt is a dialog destination, so it is the newest fragment in the nav host's child
        // manager rather than the primary one.
        prompt.binding!!.root.findViewById<View>(R.id.btn_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.screen as LogInDialog
        val binding = login.binding as DialogPhoneAuthBinding
        // Typed without the country digit. The server's code is looked up under 79161234567, so
        // the number sent includes the leading 7.
        binding.phoneInput.setText("9161234567")
        binding.button.performClick()
        // requestCode appears once the code request has succeeded. The typed code alone then
        // completes login, with no further click.
        waitFor { binding.requestCode.visibility == View.VISIBLE }
        binding.codeInput.setText(server.codeSentTo("79161234567"))
        waitFor { nav.currentDestination!!.id == R.id.schemesStoreFragment }
        assertTrue(GlobalContext.get().get<TokenStorage>().getAccessToken()!!.isNotBlank())

        // With a token stored, the same click opens purchase_dialog. The scheme id and price it
        // receives are checked as nav arguments.
        activity.storeRows()[1].findViewById<View>(R.id.buyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.purchase_dialog, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("s-volga-delta", args.getString("scheme_id"))
        assertEquals(990, args.getInt("scheme_price"))
    }

    /** MainActivity as the app starts it (from the launcher, or from [intent]). */
    private fun startMain(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()

    /** The screen MainActivity's nav host shows. */
    private val MainActivity.shown get() =
        (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Selects a tab the way a tap would, through BottomNavigationView.selectedItemId.
     */
    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = id
    }

    /**
     * The cast fails while any other screen is shown, so callers wait for ObroRoFragment first.
     */
    private val MainActivity.mySchemes get() = shown as ObroRoFragment

    /** Waits until the colour at the centre of the map as drawn (each scheme's tiles are one plain colour) passes [check]. */
    private fun MainActivity.waitForMapCentre(check: (Int) -> Boolean) {
        // Redraws the map into a bitmap of the view's size on every poll, because tiles load
        // asynchronously. The map must already be laid out, since createBitmap throws on a zero
        // width or height.
        val map = (shown as OsmMapFragment).mapBinding!!.mapView
        val bitmap = Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)
        waitFor {
            map.draw(Canvas(bitmap))
            check(bitmap.getPixel(map.width / 2, map.height / 2))
        }
    }

    private val blue = 0xFF1E88E5.toInt() // s-volga-free's tiles
    private val red = 0xFFE53935.toInt() // s-volga-delta's tiles

    /** From MainActivity: the schemes tab, its store, a free download (refused logged out, then signed in), the map, delete. */
    @Test
    fun aFreeSchemeDownloadedFromTheSchemesTabIsKeptDrawnOnTheMapAndDeleted() {
        val activity = startMain()
        val list = { activity.shown!!.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView() }
        activity.tab(R.id.schemes_graph)
        // The schemes tab starts on my schemes, whose button opens the water list.
        waitFor { activity.shown is ObroRoFragment }
        activity.mySchemes.binding.button.performClick()
        waitFor { activity.shown is WaterFragment }
        list().rows(2).first { it.text(R.id.waterName) == "Волга" }.performClick()
        waitFor { activity.shown is SchemesStoreFragment }
        // A lambda, so every use re-reads the row after rebinding instead of holding a stale view.
        val free = { list().rows(2)[0] }
        assertEquals("1 МБ", free().text(R.id.tvLoadSize))

        // The first download is tapped while logged out. The wait passes once the download button
        // is visible again, meaning no download took place.
        free().findViewById<View>(R.id.downloadButton).performClick()
        waitFor { free().findViewById<View>(R.id.downloadButton).visibility == View.VISIBLE }
        signIn("+70000000005")
        free().findViewById<View>(R.id.downloadButton).performClick()
        // openButton replaces download once the file has been stored.
        waitFor { free().findViewById<View>(R.id.openButton).visibility == View.VISIBLE }

        // back through the water bodies to my schemes, whose row opens the scheme on the map
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        // Two back presses: store to water list, then water list to my schemes.
        waitFor { activity.shown is ObroRoFragment }
        val row = { activity.mySchemes.binding.recyclerView.rows(1).single() }
        assertEquals("Волга: демо", row().text(R.id.titleText))
        // The stored file path is captured before deletion, so its removal from disk can be
        // checked at the end.
        val file = File(runBlocking { GlobalContext.get().get<SessionRepository>().findRoute("s-volga-free") }!!.pathToFile)
        row().performClick()
        waitFor { activity.shown is OsmMapFragment }
        // The scheme opened from its row is drawn at the map centre in its own colour.
        activity.waitForMapCentre { it == blue }

        activity.tab(R.id.schemes_graph)
        waitFor { activity.shown is ObroRoFragment }
        row().findViewById<View>(R.id.checkBox).performClick()
        row().findViewById<View>(R.id.deleteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the delete dialog that the delete button shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitFor { activity.mySchemes.binding.recyclerView.adapter!!.itemCount == 0 }
        assertFalse(file.exists())
    }

    /** My schemes from MainActivity: import a picked .mbtiles, drag to sort, transparency, hide; the map draws what they set. */
    @Test
    fun mySchemesSetWhatTheMapDraws() {
        val context = RuntimeEnvironment.getApplication()
        // The fixture file is copied into filesDir and saved as an owned route with bounds
        // 46.2–46.4 and 47.9–48.2. The map centre used below, 46.3/48.05, lies inside those
        // bounds.
        val stored = File("stubs/backend/data/files/s-volga-free.mbtiles").copyTo(File(context.filesDir, "s-volga-free.mbtiles"))
        runBlocking {
            GlobalContext.get().get<SessionRepository>().saveRoute(StoreScheme(id = "s-volga-free", title = "Волга: демо", image = "",
                water = "Волга", pathToFile = stored.path, fileVersion = "01.06.2024", north = 46.4, south = 46.2, west = 47.9, east = 48.2))
        }
        val activity = startMain()
        val rows = { activity.mySchemes.binding.recyclerView.rows(2) }
        // Opens the map tab, zooms to 9 over a point inside the schemes, waits for the centre
        // colour and returns to the schemes tab, so the next step finds my schemes again.
        fun mapOverTheSchemesShows(check: (Int) -> Boolean) {
            activity.tab(R.id.map)
            waitFor { activity.shown is OsmMapFragment }
            (activity.shown as OsmMapFragment).mapBinding!!.mapView.controller.apply { setZoom(9.0); setCenter(GeoPoint(46.3, 48.05)) }
            activity.waitForMapCentre(check)
            activity.tab(R.id.schemes_graph)
            waitFor { activity.shown is ObroRoFragment }
        }
        activity.tab(R.id.schemes_graph)
        waitFor { activity.shown is ObroRoFragment }

        // a user scheme picked as a document (the delta's tiles under another name) draws over the earlier one
        val picked = File("stubs/backend/data/files/s-volga-delta.mbtiles").copyTo(File(context.cacheDir, "my.mbtiles"))
        // The import action starts an activity for a result. The test answers it with a
        // FileProvider content URI for the copied file, as a document picker would.
        activity.mySchemes.binding.toolbar.menu.performIdentifierAction(R.id.action_import_scheme, 0)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(context, "ru.obtavia.app.fileprovider", picked)))
        waitFor { activity.mySchemes.binding.recyclerView.adapter!!.itemCount == 2 }
        assertEquals(listOf("Волга: демо", "my.mbtiles"), rows().map { it.text(R.id.titleText) })
        // Red at the centre means the imported scheme, listed second, is drawn above the demo.
        mapOverTheSchemesShows { it == red }

        // dragged by its handle above the demo, the user scheme goes under it
        val list = activity.mySchemes.binding.recyclerView
        val (first, second) = rows()
        // The drag handle's rectangle in the list's coordinates. The touches below start at its
        // centre.
        val handle = Rect().also { second.findViewById<View>(R.id.dragImage).getDrawingRect(it) }
        list.offsetDescendantRectToMyCoords(second.findViewById(R.id.dragImage), handle)
        val touch = { action: Int, y: Float -> list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, handle.exactCenterX(), y, 0)) }
        touch(MotionEvent.ACTION_DOWN, handle.exactCenterY())
        // Four moves, each a quarter of (first row height + 10), end one row plus 10 px above the
        // start, so the second row passes over the first. For example, a 90 px row gives 25 px
        // steps, and the finger is lifted 100 px up.
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, handle.exactCenterY() - step * (first.height + 10) / 4f)
        touch(MotionEvent.ACTION_UP, handle.exactCenterY() - first.height - 10)
        // One second of looper time lets the drop animation and the reorder's follow-up work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // once the stored order comes back from the database, the rows still show it
        val dragged = listOf("my.mbtiles", "Волга: демо")
        // Waits until the adapter's list, reloaded from storage, has the new order with ascending
        // sort values, not merely the order after the drag.
        waitFor { (list.adapter as SchemeListAdapter).currentList.let { it.map { s -> s.title } == dragged && it[0].sort < it[1].sort } }
        assertEquals(dragged, rows().map { it.text(R.id.titleText) })
        // Blue shows that the demo, now listed second, is drawn on top.
        mapOverTheSchemesShows { it == blue }

        // opened, the demo's row sets it at about half transparency, which lets the other through; hidden, it leaves the map
        rows()[1].findViewById<View>(R.id.checkBox).performClick()
        val seekBar = rows()[1].findViewById<SeekBar>(R.id.seekBar)
        // A press and release at the middle of the seek bar moves its progress to about half.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seekBar.width / 2f, seekBar.height / 2f, 0))
        }
        val transparency = seekBar.progress / 100f
        assertTrue(transparency in 0.4f..0.6f)
        // The expected red channel blends from the demo's blue toward the delta's red by the
        // transparency. At 0.5 that is 30 + (229 − 30) × 0.5 = 129.5, and the drawn red must lie
        // within 3 of it.
        mapOverTheSchemesShows { abs(Color.red(blue) + (Color.red(red) - Color.red(blue)) * transparency - Color.red(it)) < 3 }
        // Hiding the demo leaves only the delta, which is fully red at the centre.
        rows()[1].findViewById<View>(R.id.visibilityToggle).performClick()
        mapOverTheSchemesShows { it == red }
    }

    /** A scheme's update push opens MainActivity on my schemes, scrolled to that scheme. */
    @Test
    fun aSchemePushOpensMySchemesAtThatScheme() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking {
            // Saves fifteen hidden routes, s1 to s15. s14 is at adapter position 13 if the list
            // keeps this order.
            for (i in 1..15) GlobalContext.get().get<SessionRepository>().saveRoute(StoreScheme(id = "s$i", title = "Схема $i", image = "",
                water = "Волга", display = false, pathToFile = "s$i.mbtiles", fileVersion = "1", north = 1.0, south = 0.0, west = 0.0, east = 1.0))
        }
        // a push shows only where notifications are allowed
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // A data message naming scheme s14, handed straight to the service as the messaging
        // library would deliver it.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("scheme_id", "s14"); putString("title", "Обновление") }))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }

        // Starts MainActivity with the intent inside the notification's PendingIntent, as a tap on
        // the notification would.
        val activity = startMain(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent)
        waitFor { activity.shown is ObroRoFragment }
        // Two seconds of looper time let the list load and scroll before visibility is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // isShown on the holder's view shows that s14's row is laid out and visible, not just
        // bound.
        assertTrue(activity.mySchemes.binding.recyclerView.findViewHolderForAdapterPosition(13)!!.itemView.isShown)
    }

    @Test
    fun downloadFromTheMapsSchemeSheetWritesTheFileAndAddsItToMySchemes() {
        val koin = GlobalContext.get()
        signIn("+70000000001")
        val payments = koin.get<PaymentRepository>()
        // Takes the first free scheme of w-volga from the store list and saves it locally before
        // the map opens.
        val free = runBlocking { (payments.getSchemesList(null, "w-volga") as Outcome.Success).value }.first { it.free }
        runBlocking { payments.saveSchemes(listOf(free)) }

        // a tap on the scheme's marker opens its sheet on the map
        val activity = open(R.id.map_graph, R.id.osmMapFragment)
        (activity.screen as RouteFragment).mapViewModel.handleSchemeMarkerClick(free)
        waitFor { ShadowDialog.getLatestDialog() is SchemeDownloadDialog }
        val sheet = ShadowDialog.getLatestDialog() as SchemeDownloadDialog
        // The sheet fills its fields asynchronously, so the name is polled for.
        waitFor { sheet.binding.nameTextView.text.toString() == "Волга: демо" }
        assertEquals(View.VISIBLE, sheet.binding.downloadButton.visibility)

        sheet.binding.downloadButton.performClick()
        val schemes = koin.get<SessionRepository>()
        // Polls the repository until the download has saved the route.
        waitFor { runBlocking { schemes.findRoute("s-volga-free") } != null }
        val kept = runBlocking { schemes.findRoute("s-volga-free") }!!
        // The kept file is byte for byte the server's file for that scheme.
        assertArrayEquals(File("stubs/backend/data/files/s-volga-free.mbtiles").readBytes(), File(kept.pathToFile).readBytes())
        // The route list holds only this scheme, so nothing else was saved.
        assertEquals(listOf("s-volga-free"), runBlocking { schemes.getRoutes().first() }.map { it.id })
    }
}
