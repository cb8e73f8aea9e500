package app.entity

import app.map.model.Coordinates
import ru.obtavia.domain.models.BoundingBox
import ru.obtavia.domain.models.Prices

/**
 * Row of the schemes-db table `remoteSchemes`: the store's scheme list as last loaded. The
 * embedded parts take the column prefixes boundingBox, centerOfScheme and prices.
 */
data class SchemeDto(
    val id: String,
    val name: String,
    val preview: String,
    val boundingBox: BoundingBox?,
    val centerOfScheme: Coordinates?,
    val free: Boolean,
    val purchased: Boolean,
    val billingPurchased: Boolean,
    val productId: String?,
    val fileSize: Int,
    val fileVersion: String,
    val prices: Prices,
    val waterName: String,
)

