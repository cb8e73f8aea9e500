package ru.evtatia.sdk.kassa.payments.paymentAuth.di

/** The module of the payment-auth screens. */
class PaymentAuthModule

/** Holds the payment token in memory (test mode gives it a fixed one). */
class PaymentAuthTokenHolder {
    var paymentAuthToken: String? = null
}
