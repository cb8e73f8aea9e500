/*
 * A type-checker context that passes every subtype question to the checker held by its
 * TypeSystemContext.
 */
package app.types

import app.graph.KotlinTypeMarker
import app.typesystem.AbstractTypeCheckerContext
import app.typesystem.KotlinType
import app.typesystem.checker.KotlinTypePreparator
import app.typesystem.checker.KotlinTypeRefiner

class SubtypeCheckContext(
    @JvmField val typeContext: TypeSystemContext,
    preparator: KotlinTypePreparator,
    refiner: KotlinTypeRefiner,
) : AbstractTypeCheckerContext(true, true, typeContext, preparator, refiner) {

    override fun isSubtypeOf(subType: KotlinTypeMarker, superType: KotlinTypeMarker): Boolean {
        // Both markers must be KotlinType instances; any other marker throws
        // IllegalArgumentException before the checker runs.
        require(subType is KotlinType)
        require(superType is KotlinType)
        // The answer is whatever typeContext.checker returns, with the subtype passed first.
        return typeContext.checker(subType, superType)
    }
}
