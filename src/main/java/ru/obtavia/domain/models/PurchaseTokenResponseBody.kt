/*
 * Wraps the single payment token read from the JSON key payment_token.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseTokenResponseBody(
    @SerialName("payment_token")
    val paymentToken: String
)
