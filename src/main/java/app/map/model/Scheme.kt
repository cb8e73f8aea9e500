/*
 * Holds one map scheme entry: its identity, bounds, purchase and download state, prices and marker
 * flags.
 */
package app.map.model

import ru.obtavia.domain.models.BoundingBox
import ru.obtavia.domain.models.Prices

/**
 * Only downloadingProgress is a var, so it can change in place; every other field changes through
 * copy().
 */
data class Scheme(
    val id: String,
    val name: String,
    val preview: String,
    val boundingBox: BoundingBox? = null,
    val centerOfScheme: Coordinates? = null,
    val free: Boolean,
    val purchased: Boolean,
    val billingPurchased: Boolean = false,
    val productId: String? = null,
    val fileSize: Int,
    val fileVersion: String,
    val prices: Prices,
    var downloadingProgress: TaskState = TaskState.Canceled,
    val waterName: String,
    // How the map's scheme markers show it: the selected scheme, a favourite
    val isSelected: Boolean = false,
    val isFavorite: Boolean = false
) : MapItem
