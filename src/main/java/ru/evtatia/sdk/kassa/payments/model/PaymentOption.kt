package ru.evtatia.sdk.kassa.payments.model

/** A way to pay that the merchant offers. */
open class PaymentOption

/** The option list screen's data: the options, and whether they are loading or failed. */
class PaymentOptionListData(
    @JvmField val paymentOptions: List<PaymentOption>?,
    @JvmField val isLoading: Boolean,
    @JvmField val isError: Boolean
)
