/*
 * Pairs a user id with a purchase token under the snake_case keys user_id and purchase_token.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ConfirmPurchaseSchemeResponseBody(
    @SerialName("user_id")
    val userId: String,
    @SerialName("purchase_token")
    val purchaseToken: String,
)
