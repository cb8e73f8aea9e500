/*
 * Builds the intents that start the tokenization and confirmation activities, and reads the token
 * back from a result intent. All three functions rely on the extra keys below, so any key changed
 * here must still match what the activities read and write. Of the test parameters, only the host
 * is put into either intent.
 */
package ru.evtatia.sdk.kassa.payments

import android.content.Context
import android.content.Intent
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TokenizationResult
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.ui.ConfirmationActivity
import ru.evtatia.sdk.kassa.payments.ui.TokenizeActivity

/**
 * The SDK's entry points: the intents of the tokenization and confirmation screens and the reading
 * of the tokenization screen's result.
 */
object Checkout {
    /**
     * These are the keys the activities read. A result intent must carry EXTRA_TOKEN and
     * EXTRA_METHOD for createTokenizationResult to succeed.
     */
    internal const val EXTRA_PARAMETERS = "payment_parameters"
    internal const val EXTRA_UI_PARAMETERS = "ui_parameters"
    internal const val EXTRA_HOST = "payment_host"
    internal const val EXTRA_URL = "confirmation_url"
    internal const val EXTRA_METHOD = "payment_method_type"
    internal const val EXTRA_TOKEN = "payment_token"

    fun createTokenizeIntent(
        context: Context,
        paymentParameters: PaymentParameters,
        uiParameters: UiParameters = UiParameters(),
        testParameters: TestParameters = TestParameters()
    ): Intent = Intent(context, TokenizeActivity::class.java)
        .putExtra(EXTRA_PARAMETERS, paymentParameters)
        .putExtra(EXTRA_UI_PARAMETERS, uiParameters)
        .putExtra(EXTRA_HOST, testParameters.hostParameters.host)

    /**
     * The payment method travels as its enum name, for example PaymentMethodType.SBP as the string
     * "SBP". That string form is what createTokenizationResult turns back into the enum with
     * valueOf.
     */
    fun createConfirmationIntent(
        context: Context,
        confirmationUrl: String,
        uiParameters: UiParameters = UiParameters(),
        testParameters: TestParameters = TestParameters(),
        paymentMethodType: PaymentMethodType
    ): Intent = Intent(context, ConfirmationActivity::class.java)
        .putExtra(EXTRA_URL, confirmationUrl)
        .putExtra(EXTRA_UI_PARAMETERS, uiParameters)
        .putExtra(EXTRA_HOST, testParameters.hostParameters.host)
        .putExtra(EXTRA_METHOD, paymentMethodType.name)

    /**
     * Throws IllegalStateException when the token or method extra is missing. Throws
     * IllegalArgumentException from valueOf when the method string matches no PaymentMethodType
     * entry. Pass it only the data of a result that carries both extras.
     */
    fun createTokenizationResult(data: Intent): TokenizationResult = TokenizationResult(
        checkNotNull(data.getStringExtra(EXTRA_TOKEN)) { "no payment token in the result" },
        PaymentMethodType.valueOf(checkNotNull(data.getStringExtra(EXTRA_METHOD)))
    )
}
