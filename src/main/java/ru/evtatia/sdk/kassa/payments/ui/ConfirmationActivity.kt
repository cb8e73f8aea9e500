/*
 * Sets up the payment SDK from the intent's host and UI parameters, then takes one of two paths.
 * Any method other than SBP shows a progress text and checks the status at once. For SBP, the bank
 * list runs on a RuntimeViewModel. A collector on its states keeps bankOpened up to date, and
 * onResume reads that flag to start the same status check. The check runs the request off the main
 * thread and then finishes the activity with the result.
 */
package ru.evtatia.sdk.kassa.payments.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import ru.evtatia.sdk.kassa.payments.Checkout
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.BankListScreen
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.obtavia.app.R
import ui.PaymentSdkSetup

/**
 * The confirmation screen: sets up the SDK's bank-list components and checks the payment's status at
 * its confirmation address on the payment server, ending with RESULT_OK once the server says the
 * payment is paid, RESULT_CANCELED otherwise. An SBP payment first shows the bank list for the payment
 * (the address's last segment); once a bank's app was opened, the status is checked when the user
 * comes back.
 */
class ConfirmationActivity : ComponentActivity() {

    /**
     * Written only by the state collector in onCreate and read in onResume. It is true only while
     * the latest bank-list state is one of the two status-progress states.
     */
    private var bankOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before walletComponent is read below with !!, which throws if it is still null.
        // A missing host extra becomes an empty host, and missing UI parameters become the
        // defaults.
        PaymentSdkSetup.initSdk(
            true, this,
            testParameters = TestParameters(hostParameters = HostParameters(host = intent.getStringExtra(Checkout.EXTRA_HOST).orEmpty())),
            uiParameters = IntentCompat.getParcelableExtra(intent, Checkout.EXTRA_UI_PARAMETERS, UiParameters::class.java)
                ?: UiParameters()
        )
        // A missing method extra is null, which never equals the SBP name, so it also takes the
        // plain path.
        if (intent.getStringExtra(Checkout.EXTRA_METHOD) != PaymentMethodType.SBP.name) {
            setContentView(TextView(this).apply { setText(R.string.confirmation_progress_kassa) })
            checkStatus()
            return
        }
        // A URL ending in ".../payments/abc123" gives "abc123". A missing URL parses to no path
        // segment, which becomes an empty id.
        val paymentId = Uri.parse(intent.getStringExtra(Checkout.EXTRA_URL).orEmpty()).lastPathSegment.orEmpty()
        val factory = PaymentSdkSetup.walletComponent!!.interactorProviderFactory.get().viewModelFactory(paymentId)
        // The type arguments are not checked at run time. A view model of other types would fail
        // only when its states are used.
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(this, factory)[RuntimeViewModel::class.java]
            as RuntimeViewModel<BankListState, BankListEvent, BankListAction>
        lifecycleScope.launch {
            viewModel.states.collect {
                // Any other state resets the flag, so coming back to the screen without an opened
                // bank does not start a check.
                bankOpened = it is BankListState.ShortBankListStatusProgress || it is BankListState.FullBankListStatusProgress
            }
        }
        setContent { BankListScreen(viewModel, onDismiss = ::finish) }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on the first start, but the flag is false then, so only a return from
        // a bank's app triggers the check.
        if (bankOpened) checkStatus()
    }

    /**
     * Each call launches its own check, and each one ends with setResult and finish. The URL is
     * read from the intent again on every call.
     */
    private fun checkStatus() {
        val url = intent.getStringExtra(Checkout.EXTRA_URL).orEmpty()
        lifecycleScope.launch {
            // The blocking connection runs on the IO dispatcher, because Android forbids network
            // calls on the main thread.
            val paid = withContext(Dispatchers.IO) { isPaid(url) }
            setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * True only for an HTTP 200 answer whose JSON has "paid" true; a missing "paid" field reads as
     * false. An empty or malformed URL raises an IOException, and a non-JSON body raises a
     * JSONException; both give false.
     */
    private fun isPaid(url: String): Boolean = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.responseCode == HttpURLConnection.HTTP_OK &&
            JSONObject(connection.inputStream.bufferedReader().readText()).optBoolean("paid")
    } catch (e: IOException) {
        false
    } catch (e: JSONException) {
        false
    }
}
