/*
 * Runs the tokenization and confirmation activities against a local payments server, with
 * TestParameters aiming the SDK's host at it. runUntilFinished launches an activity, lets the test
 * act on it once, then pumps the main looper until the activity finishes and asserts that it did;
 * buttons() flattens the view tree to find Button widgets. The tests cover the token returned
 * after tapping the first button, a config error from a raw HttpServer that answers every request
 * with 400, the components PaymentSdkSetup holds after launch, and confirmation that returns OK
 * only once the server marks the order paid.
 */
package ru.evtatia.sdk.kassa.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import androidx.activity.ComponentActivity
import java.math.BigDecimal
import java.util.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.PaymentsServer
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.ui.ConfirmationActivity
import ru.evtatia.sdk.kassa.payments.ui.TokenizeActivity
import ru.obtavia.app.R
import ui.PaymentSdkSetup

/** The tokenization and confirmation screens against the payment stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutTest {
    private val server = PaymentsServer(port = 0).start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * trimEnd drops the trailing slash of baseUrl, which does end in one since the confirmation
     * test appends "api/payments/..." straight to it.
     */
    private val testParameters = TestParameters(hostParameters = HostParameters(host = server.baseUrl.trimEnd('/')))

    @After
    fun stopServer() = server.stop()

    /**
     * act runs once, right after setup and before any polling, and by default does nothing.
     */
    private fun <A : ComponentActivity> runUntilFinished(type: Class<A>, intent: Intent, act: (A) -> Unit = {}): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        act(activity)
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Failing here with this message tells a screen that never finished apart from one that
        // finished with the wrong result.
        assertTrue("the screen did not finish", activity.isFinishing)
        return activity
    }

    /**
     * Searches depth-first, and does not look inside a Button once it is found; any other
     * non-group view yields nothing.
     */
    private fun View.buttons(): List<Button> = when (this) {
        is Button -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).buttons() }
        else -> emptyList()
    }

    /**
     * The amount is 300 RUB, and only bank card and YooMoney are offered, so the screen's buttons
     * come from these two methods.
     */
    private val parameters = PaymentParameters(
        Amount(BigDecimal.valueOf(300), Currency.getInstance("RUB")), "Scheme", "Offline chart",
        "YOUR_CLIENT_APPLICATION_KEY", "YOUR_SHOP_ID", SavePaymentMethod.OFF,
        setOf(PaymentMethodType.BANK_CARD, PaymentMethodType.YOO_MONEY)
    )

    @Test
    fun tokenizationHandsBackTheServersTokenForTheChosenMethod() {
        val intent = Checkout.createTokenizeIntent(context, parameters, UiParameters(), testParameters)
        val activity = runUntilFinished(TokenizeActivity::class.java, intent) {
            // The first Button in view order is clicked, and the assertions below expect that to
            // pick BANK_CARD.
            it.window.decorView.buttons().first().performClick()
        }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val tokenization = Checkout.createTokenizationResult(result.resultIntent)
        // The token is checked only by its "tok-" prefix, which is the form the server returns.
        assertTrue(tokenization.paymentToken.startsWith("tok-"))
        assertEquals(PaymentMethodType.BANK_CARD, tokenization.paymentMethodType)
    }

    @Test
    fun aRefusedRemoteConfigShowsItsErrorOnTheTokenizationScreen() {
        // Binding to port 0 picks a free port, and the single "/" context answers every path with
        // 400 and an error body naming the Accept-Language header.
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = """{"error":{"type":"IllegalHeaders","headerNames":["Accept-Language"]}}""".toByteArray()
                exchange.sendResponseHeaders(400, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // The finally block stops the refusing server even when an assertion fails; stop(0) does
        // not wait for exchanges to end.
        try {
            val host = TestParameters(hostParameters = HostParameters(host = "http://127.0.0.1:${refusing.address.port}"))
            val activity = Robolectric.buildActivity(
                TokenizeActivity::class.java, Checkout.createTokenizeIntent(context, parameters, UiParameters(), host)
            ).setup().get()
            val expected = context.getString(R.string.config_error_kassa, "Illegal headers: Accept-Language")
            // Recursively looks for a TextView whose text equals the expected string exactly.
            fun shown(view: View): Boolean = (view is TextView && view.text.toString() == expected) ||
                (view is ViewGroup && (0 until view.childCount).any { shown(view.getChildAt(it)) })
            val deadline = System.currentTimeMillis() + 10_000
            while (!shown(activity.window.decorView) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(shown(activity.window.decorView))
        } finally {
            refusing.stop(0)
        }
    }

    @Test
    fun theTokenizationScreenSetsUpTheSdksComponentsForItsPayment() {
        // The activity is only set up, with no clicks and no wait for it to finish, before the
        // components are read.
        Robolectric.buildActivity(
            TokenizeActivity::class.java, Checkout.createTokenizeIntent(context, parameters, UiParameters(), testParameters)
        ).setup()
        // The !! asserts that launching the activity filled both components in PaymentSdkSetup; if
        // it did not, the test fails with a NullPointerException.
        assertEquals("YOUR_CLIENT_APPLICATION_KEY", PaymentSdkSetup.mainComponent!!.stringProvider.get())
        val payment = PaymentSdkSetup.secondaryComponent!!.paymentProvider.get()
        assertEquals(parameters, payment.paymentParameters)
        assertEquals(testParameters.hostParameters.host, payment.testParameters.hostParameters.host)
    }

    @Test
    fun confirmationSucceedsOnlyOnceThePaymentIsPaid() {
        // baseUrl ends in a slash, so this becomes the server's base URL followed by
        // api/payments/order-1.
        val url = server.baseUrl + "api/payments/order-1"
        // Each call launches a fresh ConfirmationActivity, waits until it finishes, and returns
        // its result code.
        fun confirm() = shadowOf(
            runUntilFinished(
                ConfirmationActivity::class.java,
                Checkout.createConfirmationIntent(context, url, UiParameters(), testParameters, PaymentMethodType.BANK_CARD)
            )
        ).resultCode
        // Before markPaid the order is unpaid and confirmation ends with RESULT_CANCELED; the same
        // call then returns RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, confirm())
        server.markPaid("order-1")
        assertEquals(Activity.RESULT_OK, confirm())
    }
}
