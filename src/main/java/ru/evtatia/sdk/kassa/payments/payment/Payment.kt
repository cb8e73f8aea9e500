package ru.evtatia.sdk.kassa.payments.payment

import ru.evtatia.sdk.kassa.payments.model.PaymentOption
import ru.evtatia.sdk.kassa.payments.secure.TokensStorage

interface PaymentOptionsReader {
    fun getPaymentOptions(): List<PaymentOption>
    fun isPaymentOptionsLoaded(): Boolean
}

interface PaymentOptionsWriter {
    fun setPaymentOptions(paymentOptions: List<PaymentOption>)
    fun setPaymentOptionsLoaded(default: Boolean)
}

/** Who the payer is (the payment component supplies it). */
interface CurrentUserRepository

/** Whether a payment needs the user's authorization (the payment component supplies it). */
interface CheckPaymentAuthRequiredGateway

/** A payment's run: the tokens its calls carry. */
class PaymentFlow(@JvmField val tokensStorage: TokensStorage)
