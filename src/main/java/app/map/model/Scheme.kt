package app.map.model

import ru.obtavia.domain.models.BoundingBox
import ru.obtavia.domain.models.Prices

/**
 * Only downloadingProgress can change. It starts as Canceled and, being a constructor property,
 * counts in equals and hashCode.
 */
data class Scheme(
    private val id: String,
    private val name: String,
    private val preview: String,
    private val boundingBox: BoundingBox? = null,
    private val centerOfScheme: Coordinates? = null,
    private val free: Boolean,
    private val purchased: Boolean,
    private val billingPurchased: Boolean = false,
    private val productId: String? = null,
    private val fileSize: Int,
    private val fileVersion: String,
    private val prices: Prices,
    var downloadingProgress: TaskState = TaskState.Canceled,
    private val waterName: String
) : MapItem
