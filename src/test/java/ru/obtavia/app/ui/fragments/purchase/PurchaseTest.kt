/*
 * Runs the purchase screen from the nav_purchase graph inside a bare FragmentActivity against a
 * local BackendServer, with Koin started by hand from in-memory Room DAOs and a PaymentRepository
 * wrapper that can report schemes as bought. setUp signs in first by requesting a code, reading it
 * back from the server and saving the access token. Each test then opens the screen, listens for
 * its fragment result and pumps the main looper until that result arrives. It finishes by checking
 * the reported Boolean and the latest toast, and tearDown then stops Koin, the database and the
 * server.
 */
package ru.obtavia.app.ui.fragments.purchase

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import app.data.repository.UserRepositoryImpl
import app.data.repository.WaterRepositoryImpl
import app.di2.PurchaseViewModelDefinition
import app.di2.ResourceProvider
import app.di2.schemesModule
import app.di3.ApiSettings
import app.di3.JsonSettings
import app.domain.repository.PaymentRepository
import app.domain.repository.TokenStorage
import app.map.model.map
import app.network.ApiService
import app.prefs.LocalStorage
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payments.PaymentsServer
import ru.evtatia.sdk.kassa.payments.ui.TokenizeActivity
import ru.obtavia.app.R
import ru.obtavia.db.schemes.SchemesDatabase
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.CodeAuthorizationResponseBody

/** The scheme purchase against the stand-in backend (whose orders are never paid). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the server take any free port; JUnit builds a new instance per test, so each
     * test gets its own started server.
     */
    private val server = BackendServer(port = 0).start()
    /**
     * Main-thread queries are allowed because the DAOs may be reached from the looper this test
     * drives on the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, SchemesDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var koin: Koin

    /** Set by a test: the server's scheme answers come back as already bought. */
    private var bought = false

    @Before
    fun setUp() {
        // Set before startKoin, so anything the modules build after this point sees this test's
        // server address.
        ApiSettings.baseUrl = server.baseUrl
        koin = startKoin {
            androidContext(context)
            modules(JsonSettings.jsonModule, schemesModule, module {
                factory { LocalStorage(androidContext()) }
                single<TokenStorage> { UserRepositoryImpl(get(), get()) }
                single { db.remoteSchemeDao }
                single { db.userSchemeDao }
                factory { ResourceProvider(androidContext()) }
                factory<PurchaseViewModel>(definition = PurchaseViewModelDefinition)
                // Every PaymentRepository call is delegated to WaterRepositoryImpl except
                // getSchemeInfo.
                single<PaymentRepository> {
                    val server = WaterRepositoryImpl(get(), get(), get(), get())
                    object : PaymentRepository by server {
                        // bought is read on each call, not when the module is built, so a test can
                        // set it after setUp; with bought true, a server answer of purchased=false
                        // comes back as a copy with purchased=true.
                        override suspend fun getSchemeInfo(token: String?, schemeId: String) =
                            server.getSchemeInfo(token, schemeId).map { if (bought) it.copy(purchased = true) else it }
                    }
                }
            })
        }.koin
        runBlocking {
            val api = koin.get<ApiService>()
            api.sendAuthCode(InitiatePhoneCallResponseBody("+70000000001"))
            val code = server.codeSentTo("+70000000001")!!
            val tokens = api.authorizePhone(CodeAuthorizationResponseBody("+70000000001", code)).body()!!
            koin.get<TokenStorage>().saveAccessToken(tokens.accessToken)
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped first because the next test's startKoin fails while a Koin context is
        // still running.
        stopKoin()
        db.close()
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds; each round idles the main looper so posted work runs, then
        // sleeps 20 ms so network threads can make progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun buyingASchemeAlreadyBoughtShowsTheErrorAndReportsNothingBought() {
        // Set before the screen opens, so its first scheme check already sees the scheme as
        // bought.
        bought = true
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        openPurchase(activity) { result = it }
        waitFor { result != null }
        assertEquals(false, result)
        assertEquals(context.getString(R.string.already_purchased), ShadowToast.getTextOfLatestToast())
    }

    /** The purchase screen in a nav host, with the result it reports under "purchase_request_key". */
    private fun openPurchase(activity: FragmentActivity, result: (Boolean) -> Unit) {
        // The scheme arguments go to the graph's start destination through the host.
        val host = NavHostFragment.create(
            R.navigation.nav_purchase,
            bundleOf("scheme_id" to "s-volga-delta", "scheme_name" to "Volga delta", "scheme_price" to 300)
        )
        // commitNow attaches the host at once, so its childFragmentManager is ready for the
        // listener below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The listener is bound to the activity's lifecycle and reads the Boolean stored under
        // "purchase_request_result".
        host.childFragmentManager.setFragmentResultListener("purchase_request_key", activity) { _, bundle ->
            result(bundle.getBoolean("purchase_request_result"))
        }
    }

    @Test
    fun aTokenizedPaymentIsSentAndThePendingOrderReportedBought() {
        val payments = PaymentsServer(port = 0).start()
        // The backend forwards payment calls to this payments server, which is started only for
        // this test and stopped in finally.
        server.paymentsUrl = payments.baseUrl
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            var result: Boolean? = null
            openPurchase(activity) { result = it }
            // Waits until the purchase screen has started the tokenization screen for a result.
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(TokenizeActivity::class.java.name, started.component!!.className)
            // The tokenization screen, pointed at the payment stand-in, hands back a wallet token (no confirmation).
            started.putExtra("payment_host", payments.baseUrl.trimEnd('/'))
            val tokenize = Robolectric.buildActivity(TokenizeActivity::class.java, started).setup().get()
            (tokenize.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
                .let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }
                .first { it is Button && it.text.endsWith("YOO_MONEY") }
                .performClick()
            waitFor { tokenize.isFinishing }
            // Passes the tokenization screen's result code and intent back to the activity, as the
            // system would, so the purchase screen goes on to send the payment.
            shadowOf(activity).receiveResult(started, shadowOf(tokenize).resultCode, shadowOf(tokenize).resultIntent)
            waitFor { result != null }
            assertEquals(true, result)
            assertEquals(context.getString(R.string.payment_pending), ShadowToast.getTextOfLatestToast())
        } finally {
            payments.stop()
        }
    }
}
