/*
 * Builds a plain screen from the PaymentParameters extra, with one button per payment method. A
 * tap posts the shop, amount and method to the host's token endpoint off the main thread. A token
 * ends the activity with RESULT_OK and carries the token and method name back. A failure writes to
 * the shared error text and leaves the screen open. The SDK is set up with the same host for both
 * the API and the config before any of this, and its config is loaded in parallel.
 */
package ru.evtatia.sdk.kassa.payments.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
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
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.obtavia.app.R
import ui.PaymentSdkSetup

/**
 * The tokenization screen: sets up the SDK's components for the payment, shows what is paid for and
 * one button per payment method; a tap asks the payment server for a token, which is handed back as
 * the result. The SDK's remote config is loaded as it opens. Back cancels.
 */
class TokenizeActivity : ComponentActivity() {

    /**
     * Shared by the config failure and the token failure, so whichever fails last shows. It is
     * assigned in onCreate before any button can be tapped.
     */
    private lateinit var errorView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the parameters extra this throws IllegalStateException and the screen cannot
        // open.
        val parameters = checkNotNull(
            IntentCompat.getParcelableExtra(intent, Checkout.EXTRA_PARAMETERS, PaymentParameters::class.java)
        )
        // The same string serves as host and config host. Token requests use it as a URL prefix,
        // unchanged.
        val host = intent.getStringExtra(Checkout.EXTRA_HOST).orEmpty()
        PaymentSdkSetup.initSdk(
            false, this, testParameters = TestParameters(hostParameters = HostParameters(host = host, configHost = host)),
            uiParameters = IntentCompat.getParcelableExtra(intent, Checkout.EXTRA_UI_PARAMETERS, UiParameters::class.java)
                ?: UiParameters(),
            paymentParameters = parameters
        )
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = parameters.title })
        layout.addView(TextView(this).apply { text = parameters.subtitle })
        layout.addView(TextView(this).apply {
            // toPlainString keeps the amount free of exponents: a BigDecimal of 1E+3 shows as
            // "1000".
            text = getString(R.string.amount_kassa, parameters.amount.value.toPlainString(), parameters.amount.currency.currencyCode)
        })
        // Buttons follow the order of paymentMethodTypes. An empty set leaves only the texts and
        // the error line.
        parameters.paymentMethodTypes.forEach { method ->
            layout.addView(Button(this).apply {
                text = getString(R.string.pay_with_kassa, method.name)
                // Each tap launches its own request, so repeated taps can run requests side by
                // side, and the first token to arrive finishes the activity.
                setOnClickListener { tokenize(host, parameters, method) }
            })
        }
        errorView = TextView(this)
        layout.addView(errorView)
        setContentView(layout)
        // The SDK's remote config, loaded as the payment opens; a refusal shows as the config's error says.
        lifecycleScope.launch {
            PaymentSdkSetup.mainComponent!!.configProvider.get().loadConfig()
                .onFailure { errorView.text = getString(R.string.config_error_kassa, it.message) }
        }
    }

    private fun tokenize(host: String, parameters: PaymentParameters, method: PaymentMethodType) {
        lifecycleScope.launch {
            val token = withContext(Dispatchers.IO) { requestToken(host, parameters, method) }
            // Null covers every failure of requestToken: any status other than 200, an I/O error,
            // bad JSON or a missing payment_token.
            if (token == null) {
                errorView.setText(R.string.tokenize_error_kassa)
            } else {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(Checkout.EXTRA_TOKEN, token).putExtra(Checkout.EXTRA_METHOD, method.name)
                )
                finish()
            }
        }
    }

    /**
     * Returns the payment_token of a 200 answer and null otherwise. Any other exception type
     * propagates.
     */
    private fun requestToken(host: String, parameters: PaymentParameters, method: PaymentMethodType): String? = try {
        val connection = URL("$host/api/tokens").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val body = JSONObject()
                .put("shop_id", parameters.shopId)
                .put("client_application_key", parameters.clientApplicationKey)
                .put("amount", parameters.amount.value.toPlainString())
                .put("currency", parameters.amount.currency.currencyCode)
                .put("payment_method_type", method.name)
            // Writing the body sends the POST. It must come before responseCode, which reads the
            // answer. Kotlin's toByteArray encodes as UTF-8.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // Only 200 counts; even another 2xx status gives null.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // getString throws JSONException when payment_token is absent, and the outer catch
                // turns that into null.
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).getString("payment_token")
            } else {
                null
            }
        } finally {
            // Runs on success and on exceptions alike, so the connection is released before either
            // catch maps the error.
            connection.disconnect()
        }
    } catch (e: IOException) {
        // Includes MalformedURLException, for example from an empty host.
        null
    } catch (e: JSONException) {
        null
    }
}
