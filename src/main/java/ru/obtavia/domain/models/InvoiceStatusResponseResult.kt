/*
 * Carries a single status string whose values are not constrained here.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceStatusResponseResult(
    val status: String,
)
