/*
 * Carries a purchase order result whose properties map from snake_case JSON keys.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * confirmation_url may be JSON null, but order_id and order_status must be strings.
 */
@Serializable
data class PurchaseTokenResponseResult(
    @SerialName("confirmation_url")
    val confirmationUrl: String?,
    @SerialName("order_id")
    val orderId: String,
    @SerialName("order_status")
    val orderStatus: String
)
