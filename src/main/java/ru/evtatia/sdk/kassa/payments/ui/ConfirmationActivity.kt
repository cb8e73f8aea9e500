package ru.evtatia.sdk.kassa.payments.ui

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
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
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.obtavia.app.R
import ui.PaymentSdkSetup

/**
 * The confirmation screen: sets up the SDK's bank-list components, opens the payment's confirmation
 * address on the payment server and ends with RESULT_OK once the server says the payment is paid,
 * RESULT_CANCELED otherwise.
 */
class ConfirmationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.confirmation_progress_kassa) })
        val url = intent.getStringExtra(Checkout.EXTRA_URL).orEmpty()
        PaymentSdkSetup.initSdk(
            true, this,
            testParameters = TestParameters(hostParameters = HostParameters(host = intent.getStringExtra(Checkout.EXTRA_HOST).orEmpty())),
            uiParameters = IntentCompat.getParcelableExtra(intent, Checkout.EXTRA_UI_PARAMETERS, UiParameters::class.java)
                ?: UiParameters()
        )
        lifecycleScope.launch {
            val paid = withContext(Dispatchers.IO) { isPaid(url) }
            setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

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
