/*
 * Converts a domain Scheme to its SchemeDto row and back by copying the same thirteen fields each
 * way. Anything outside those fields, such as download progress, never reaches the row.
 */
package app.mapper

import app.entity.SchemeDto
import app.map.model.Scheme

/**
 * Copies a store scheme to its remoteSchemes row and back; the download progress is not stored.
 */
object SchemeMapper {
    /**
     * Named arguments bind each value to its field, so reordering either class's parameters
     * doesn't swap values.
     */
    fun toDto(scheme: Scheme) = SchemeDto(
        id = scheme.id,
        name = scheme.name,
        preview = scheme.preview,
        boundingBox = scheme.boundingBox,
        centerOfScheme = scheme.centerOfScheme,
        free = scheme.free,
        purchased = scheme.purchased,
        billingPurchased = scheme.billingPurchased,
        productId = scheme.productId,
        fileSize = scheme.fileSize,
        fileVersion = scheme.fileVersion,
        prices = scheme.prices,
        waterName = scheme.waterName,
    )

    /**
     * Any Scheme property not listed here takes its constructor default, so a round trip through
     * the row resets it.
     */
    fun toDomain(dto: SchemeDto) = Scheme(
        id = dto.id,
        name = dto.name,
        preview = dto.preview,
        boundingBox = dto.boundingBox,
        centerOfScheme = dto.centerOfScheme,
        free = dto.free,
        purchased = dto.purchased,
        billingPurchased = dto.billingPurchased,
        productId = dto.productId,
        fileSize = dto.fileSize,
        fileVersion = dto.fileVersion,
        prices = dto.prices,
        waterName = dto.waterName,
    )
}
