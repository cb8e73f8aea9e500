/*
 * Drives the news list and details screens end to end under Robolectric. NewsHostActivity hosts
 * the news navigation graph, and Koin wires the news view model and repository to a BackendServer.
 * Data arrives off the main thread, so waitFor alternates draining the main looper with short
 * sleeps until a view condition holds. The tests cover three cases: a loaded list that opens a
 * details screen, an unknown news id that shows the error state with a working retry, and a
 * stopped server that shows the list's error state.
 */
package app.news

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.NewsRepositoryImpl
import app.di2.NewsViewModelDefinition
import app.di2.newsModule
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.NewsRepository
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import ru.obtavia.app.R

/** Hosts the news graph the way MainActivity's NavHostFragment does. */
class NewsHostActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; tests reach its navController and childFragmentManager through it.
     */
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that the AppCompat views in the news
        // layouts inflate with it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        host = NavHostFragment.create(R.navigation.nav_news)
        // commitNow makes the host's views exist by the end of onCreate, and making it the primary
        // navigation fragment lets it take back presses.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsScreensTest {
    /**
     * A fresh server for each test instance, stopped in tearDown.
     */
    private val server = BackendServer(port = 0).start()

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The news definitions as app/di3/AppModules.kt and app/di2/AppModules.kt declare them.
            modules(JsonSettings.jsonModule, newsModule, module {
                factory<NewsRepository> { NewsRepositoryImpl(get()) }
                factory<NewsViewModel>(definition = NewsViewModelDefinition)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls up to 200 rounds with a 25 ms sleep each, about five seconds in all, before failing
     * with an AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsTheServersNewsAndOpensOne() {
        val activity = Robolectric.buildActivity(NewsHostActivity::class.java).setup().get()
        val nav = activity.host.navController
        val list = activity.findViewById<com.skydoves.androidveil.VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView()
        // The list is filled asynchronously from the server, which serves two news items.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // An explicit measure and layout at 800 by 2000 px make the RecyclerView bind its rows, so
        // position 0 has a view holder to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Newest first, as the server sorts them.
        assertEquals("Новая схема: Ладога", first.text(R.id.title))

        first.performClick()
        // Drains the navigation work so that currentDestination and the details fragment are in
        // place.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.newsDetailsFragment, nav.currentDestination!!.id)
        // After navigating, the details fragment is the host's primary navigation fragment; its
        // view holds the fields below.
        val root = activity.host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The details are loaded from the server on their own, so the test waits for the title to
        // be filled.
        waitFor { root.text(R.id.newsTitle).isNotEmpty() }
        assertEquals("Новая схема: Ладога", root.text(R.id.newsTitle))
        assertEquals("15 мая 2025 г.", root.text(R.id.newsDate))
        // The HTML body is rendered, not shown as markup.
        assertEquals("В магазине появилась схема северной Ладоги.", root.text(R.id.newsText).trim())
        // A source without a web page: the button shows, labelled as a plain source.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.sourceButton).visibility)
        assertEquals(activity.getString(R.string.news_source), root.text(R.id.sourceButton))
    }

    @Test
    fun unknownNewsShowsTheErrorInsteadOfTheDetails() {
        val activity = Robolectric.buildActivity(NewsHostActivity::class.java).setup().get()
        // Opens details directly, bypassing the list, with an id the server has no news for.
        activity.host.navController.navigate(ActionNavNewsToNewsDetails("missing"))
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.host.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor { root.findViewById<View>(R.id.retryButton).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.errorText).visibility)
        // Once the error shows, the loading veil is no longer visible.
        assertFalse(root.findViewById<View>(R.id.veilLayout).visibility == View.VISIBLE)

        // Retry opens the same news again.
        root.findViewById<View>(R.id.retryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After retry, the current back stack entry still carries the newsId "missing".
        assertEquals("missing", activity.host.navController.currentBackStackEntry!!.arguments!!.getString("newsId"))
    }

    @Test
    fun unreachableServerShowsTheErrorInsteadOfTheList() {
        // The server is stopped before the activity starts, so the very first list request fails.
        server.stop()
        val activity = Robolectric.buildActivity(NewsHostActivity::class.java).setup().get()
        val retry = activity.findViewById<View>(R.id.retryButton)
        waitFor { retry.visibility == View.VISIBLE }
        assertFalse(activity.findViewById<View>(R.id.recyclerView).visibility == View.VISIBLE)
        assertTrue(activity.findViewById<View>(R.id.errorText).visibility == View.VISIBLE)
    }
}
