/*
 * Checks how PushNotificationService turns Firebase messages into notifications, and that the
 * notification's deep link opens news details. Koin is started with the JSON and news modules plus
 * a repository and view-model binding, so the details screen loads from a BackendServer started
 * per test. The test hands two RemoteMessages to the service, inspects the one posted notification
 * and its pending intent, then navigates NewsHostActivity's nav host to the linked destination
 * with the link's extras.
 */
package ru.obtavia.app.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.data.repository.NewsRepositoryImpl
import app.di2.NewsViewModelDefinition
import app.di2.newsModule
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.NewsRepository
import app.news.NewsHostActivity
import app.news.NewsViewModel
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.obtavia.app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationServiceTest {
    /**
     * A new server is started for each test instance and stopped in tearDown.
     */
    private val server = BackendServer(port = 0).start()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        ApiSettings.baseUrl = server.baseUrl
        // Koin is global, so stopKoin in tearDown is required before the next test can start it
        // again.
        startKoin {
            androidContext(context)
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

    /** A message as Firebase hands it over: data keys, plus the notification payload when [title] is given. */
    private fun message(vararg data: Pair<String, String>, title: String? = null) = RemoteMessage(Bundle().apply {
        // Every data pair becomes a string extra of the bundle RemoteMessage wraps.
        data.forEach { (k, v) -> putString(k, v) }
        if (title != null) {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", "Текст")
        }
    })

    /**
     * Idles the main looper and checks up to 200 times, 25 ms apart, about 5 s in all, then
     * throws.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun newsPushPostsANotificationThatOpensItsDetails() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // A news push without its notification payload is dropped.
        service.onMessageReceived(message("news_id" to "n2"))
        // Only this message carries the notification payload, so only it should post.
        service.onMessageReceived(message("news_id" to "n1", title = "Открытие сезона"))
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        // Gives the dropped message time to post late, so that the count below would catch a
        // second notification.
        Thread.sleep(200)
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals("Открытие сезона", shadowOf(notification).contentTitle.toString())

        // savedIntent is the intent the pending intent was built from.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The navigation library's deep-link extras list the destination ids; the last one is the
        // screen the link opens.
        val ids = intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!
        assertEquals(R.id.newsDetailsFragment, ids.last())
        val args = intent.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!

        // The destination the deep link names, given the link's arguments, shows that news.
        val activity = Robolectric.buildActivity(NewsHostActivity::class.java).setup().get()
        // Navigating with the link's own bundle checks that those arguments alone are enough for
        // the screen.
        activity.host.navController.navigate(ids.last(), args)
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The title arrives asynchronously from the backend, so the test waits for text before
        // comparing.
        waitFor { root.findViewById<TextView>(R.id.newsTitle).text.isNotEmpty() }
        assertEquals("Открытие сезона", root.findViewById<TextView>(R.id.newsTitle).text.toString())
    }
}
