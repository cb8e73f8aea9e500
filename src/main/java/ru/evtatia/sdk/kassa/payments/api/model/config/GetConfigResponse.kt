package ru.evtatia.sdk.kassa.payments.api.model.config

/** The SDK's remote config: the payment methods the merchant profile offers. */
data class GetConfigResponse(
    val paymentMethods: List<String> = emptyList()
)
