package ru.obtavia.app.ui.fragments.purchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.di3.ApiSettings
import app.domain.repository.PaymentRepository
import app.domain.repository.SessionRepository
import app.domain.repository.TokenStorage
import app.map.model.Outcome
import app.network.ApiService
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.skydoves.androidveil.VeilRecyclerFrameView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payments.PaymentsServer
import ru.evtatia.sdk.kassa.payments.ui.ConfirmationActivity
import ru.evtatia.sdk.kassa.payments.ui.TokenizeActivity
import ru.obtavia.app.R
import ru.obtavia.app.startAsOnADevice
import ru.obtavia.app.ui.MainActivity
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment
import ru.obtavia.domain.InitiatePhoneCallResponseBody
import ru.obtavia.domain.models.CodeAuthorizationResponseBody
import ui.PaymentSdkSetup

/** A scheme purchase from MainActivity through the payment SDK's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PurchaseScreensTest {
    private val backend = BackendServer(port = 0).start()
    private val payments = PaymentsServer(port = 0).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        payments.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The next screen of [type] that [main] started for a result (other requests, such as permissions, are passed by). */
    private fun startedBy(main: MainActivity, type: Class<*>): Intent {
        var started: Intent? = null
        waitFor {
            started = generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == type.name }
            started != null
        }
        return started!!
    }

    /** The SDK screen [intent] starts, pointed at the payment stand-in. */
    private fun <A : Activity> open(type: Class<A>, intent: Intent) =
        Robolectric.buildActivity(type, intent.putExtra("payment_host", payments.baseUrl.trimEnd('/'))).setup()

    /** Signed in, from MainActivity: the Volga store's paid scheme bought by SBP through a bank's app, [paid] there or not. */
    private fun buyBySbp(paid: Boolean): Purchase {
        ApiSettings.baseUrl = backend.baseUrl
        backend.paymentsUrl = payments.baseUrl
        startAsOnADevice()
        val koin = GlobalContext.get()
        val token = runBlocking {
            val api = koin.get<ApiService>()
            api.sendAuthCode(InitiatePhoneCallResponseBody("+70000000001"))
            api.authorizePhone(CodeAuthorizationResponseBody("+70000000001", backend.codeSentTo("+70000000001")!!)).body()!!.accessToken
        }
        koin.get<TokenStorage>().saveAccessToken(token)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

        // the schemes tab, then the store of the Volga; the paid scheme's buy button opens the purchase
        val nav = (main.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        nav.navigate(R.id.schemes_graph)
        nav.navigate(R.id.action_global_waterFragment, bundleOf("waterId" to "w-volga", "waterName" to "Волга"))
        waitFor { nav.currentDestination?.id == R.id.schemesStoreFragment }
        val store = (main.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        val rows = store.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerView).getRecyclerView()
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.all().first { it.id == R.id.buyButton && it.isShown }.performClick()
        waitFor { nav.currentDestination?.id == R.id.purchase_dialog }
        val schemeId = nav.currentBackStackEntry!!.arguments!!.getString("scheme_id")!!

        // the tokenization screen loads the SDK's config and offers SBP, whose token goes to the shop's server
        val tokenizeIntent = startedBy(main, TokenizeActivity::class.java)
        val tokenize = open(TokenizeActivity::class.java, tokenizeIntent).get()
        waitFor { PaymentSdkSetup.mainComponent!!.configProvider.get().config != null }
        tokenize.window.decorView.all().filterIsInstance<Button>().first { it.text.endsWith("SBP") }.performClick()
        waitFor { tokenize.isFinishing }
        shadowOf(main).receiveResult(tokenizeIntent, shadowOf(tokenize).resultCode, shadowOf(tokenize).resultIntent)

        // the payment needs confirmation: the bank list of the payment stand-in, a tap hands its link on
        val confirmIntent = startedBy(main, ConfirmationActivity::class.java)
        val controller = open(ConfirmationActivity::class.java, confirmIntent)
        val confirmation = controller.get()
        val compose = (confirmation.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        val banks = {
            compose.semanticsOwner.unmergedRootSemanticsNode.all().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "BankList.bank" }
        }
        waitFor { banks().size == 4 }
        banks()[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { shadowOf(confirmation).peekNextStartedActivity() != null }
        val bank = shadowOf(confirmation).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, bank.action)
        assertTrue(bank.dataString!!, bank.dataString!!.startsWith("rechbank://sbp/pay/"))

        // paid (or not) in the bank's app, then back: the confirmation screen checks the payment and reports
        if (paid) payments.markPaid(bank.data!!.lastPathSegment!!)
        controller.pause().resume()
        waitFor { confirmation.isFinishing }
        shadowOf(main).receiveResult(confirmIntent, shadowOf(confirmation).resultCode, null)
        return Purchase(main, schemeId, token)
    }

    private class Purchase(val main: MainActivity, val schemeId: String, val token: String)

    @Test
    fun anSbpPurchaseShowsTheBankListHandsTheChosenBankToTheSystemAndLeavesTheSchemeLocked() {
        val purchase = buyBySbp(paid = false)

        // back from the bank's app the payment is still unpaid: nothing is bought and the scheme stays locked
        waitFor { ShadowToast.getTextOfLatestToast() == purchase.main.getString(R.string.order_was_not_placed) }
        val scheme = runBlocking { GlobalContext.get().get<PaymentRepository>().getSchemeInfo(purchase.token, purchase.schemeId) }
        assertFalse((scheme as Outcome.Success).value.purchased)
    }

    @Test
    fun anSbpPurchasePaidInTheBanksAppDownloadsTheSchemeIntoMySchemes() {
        val purchase = buyBySbp(paid = true)
        val shown = { (purchase.main.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment }

        // the order check finds the payment paid: back in the store, the scheme is downloaded and its row offers to open it
        waitFor { shown() is SchemesStoreFragment && shown()!!.requireView().all().any { it.id == R.id.openButton && it.isShown } }
        val kept = runBlocking { GlobalContext.get().get<SessionRepository>().findRoute(purchase.schemeId) }!!
        assertArrayEquals(File("stubs/backend/data/files/${purchase.schemeId}.mbtiles").readBytes(), File(kept.pathToFile).readBytes())

        // my schemes lists it
        purchase.main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.schemes_graph
        waitFor { shown() is ObroRoFragment }
        waitFor { shown()!!.requireView().all().any { it.id == R.id.titleText && (it as TextView).text == "Волга: дельта" } }
    }
}
