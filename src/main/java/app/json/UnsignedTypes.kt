package app.json

import app.serialization.descriptors.SerialDescriptor
import app.serialization.internal.SerialDescriptorImpl
import app.serialization.internal.UByteSerializer
import app.serialization.internal.UIntSerializer
import app.serialization.internal.ULongSerializer
import app.serialization.internal.UShortSerializer

/**
 * The four unsigned serializer descriptors. Membership picks the unsigned-number composer.
 */
val unsignedDescriptors: Set<SerialDescriptor> = setOf(
    UIntSerializer.descriptor,
    ULongSerializer.descriptor,
    UByteSerializer.descriptor,
    UShortSerializer.descriptor
)

/**
 * Both must hold: the descriptor is inline and is one of the unsigned descriptors.
 */
internal fun isUnsignedType(descriptor: SerialDescriptorImpl): Boolean =
    descriptor.isInline && descriptor in unsignedDescriptors
