/*
 * A serializable model of a scheme from the remote API. Snake_case JSON keys map to camelCase
 * properties through SerialName.
 */
package ru.obtavia.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.obtavia.domain.models.BoundingBox
import ru.obtavia.domain.models.Prices
import ru.obtavia.domain.models.SchemeWater

/**
 * boundingBox and productId fall back to null and prices to Prices(0, 0) when missing. Every other
 * field has no default and must be in the JSON, or decoding fails.
 */
@Serializable
data class RemoteScheme(
    val id: String,
    val name: String,
    val preview: String,
    @SerialName(BOUNDING_BOX) val boundingBox: BoundingBox? = null,
    val free: Boolean,
    val purchased: Boolean,
    @SerialName(PRODUCT_ID) val productId: String? = null,
    @SerialName(FILE_SIZE) val fileSize: Int,
    @SerialName(FILE_VERSION) val fileVersion: String,
    val prices: Prices = Prices(0, 0),
    val water: SchemeWater
) {
    companion object {
        private const val BOUNDING_BOX = "bounding_box"
        private const val PRODUCT_ID = "product_id"
        private const val FILE_SIZE = "file_size"
        private const val FILE_VERSION = "file_version"
    }
}
