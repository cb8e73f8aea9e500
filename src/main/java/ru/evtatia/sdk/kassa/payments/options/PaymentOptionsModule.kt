package ru.evtatia.sdk.kassa.payments.options

/** The module of the payment-options holder, its reader and writer and the option list state. */
class PaymentOptionsModule
