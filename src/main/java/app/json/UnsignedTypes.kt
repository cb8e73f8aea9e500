/*
 * Recognizes the descriptors of Kotlin's four unsigned integer types, so that inline unsigned
 * values get their own composer.
 */
package app.json

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

val unsignedDescriptors: Set<SerialDescriptor> = setOf(
    UInt.serializer().descriptor,
    ULong.serializer().descriptor,
    UByte.serializer().descriptor,
    UShort.serializer().descriptor
)

internal fun isUnsignedType(descriptor: SerialDescriptor): Boolean =
    descriptor.isInline && descriptor in unsignedDescriptors
