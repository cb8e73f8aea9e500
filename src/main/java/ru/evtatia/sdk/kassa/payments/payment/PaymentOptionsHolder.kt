/*
 * Holds one in-memory payment option list and a separate loaded flag, exposing both through the
 * reader and writer interfaces it implements.
 */
package ru.evtatia.sdk.kassa.payments.payment

import ru.evtatia.sdk.kassa.payments.model.PaymentOption

internal class PaymentOptionsHolder : PaymentOptionsReader, PaymentOptionsWriter {

    private var paymentOptions: List<PaymentOption> = emptyList()
    /**
     * Starts false; setting the list leaves this flag unchanged.
     */
    private var paymentOptionsLoaded: Boolean = false

    override fun getPaymentOptions(): List<PaymentOption> = paymentOptions
    override fun setPaymentOptions(paymentOptions: List<PaymentOption>) {
        this.paymentOptions = paymentOptions
    }

    override fun setPaymentOptionsLoaded(default: Boolean) {
        paymentOptionsLoaded = default
    }

    override fun isPaymentOptionsLoaded(): Boolean = paymentOptionsLoaded
}
