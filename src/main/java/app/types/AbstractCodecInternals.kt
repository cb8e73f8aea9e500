/*
 * Declares an abstract base that joins primitive value encoding and decoding with the
 * element-level methods of structure encoders and decoders, plus abstract members over reflection
 * types, carousel layout, paths, ranges and typefaces that subclasses must supply. Each
 * encode*Element method writes the element's tag through writeElementTag and then hands the value
 * to the matching abstract encode method, so a subclass defines tagging once and value writing
 * once. Each decode*Element method ignores descriptor and index and reads the next value in
 * sequence, so elements must be read in the order they were written. The companion holds a shared
 * registry slot, a modifier check before reflective instantiation, and an inverse interpolation
 * helper.
 */
package app.types

// Moved unchanged from AbstractCodec.kt (class renamed AbstractCodecInternals so the two never clash):
// kotlinx-serialization encoder/decoder, kotlin-reflect, Material carousel/shape and Gson internals merged
// into the map navigator by R8. No app call site uses them; they wait in left-out.txt with
// StreamingJsonEncoder and OverridePairHandler. The map navigator's members stay in AbstractCodec.kt.

import android.graphics.Path
import android.graphics.Point
import android.graphics.Typeface
import android.view.View
import app.carousel.CarouselConfig
import app.core.Capability
import app.descriptors.CallableMemberDescriptor
import app.graph.KotlinTypeMarker
import app.json.JsonWriteDescriptor
import app.json.StreamingJsonEncoder
import app.map.geometry.MappedRange
import app.map.model.Coordinates
import app.model.FilterConfig
import app.model.JsonReadable
import app.reflection.KClassRef
import app.registry.RegistryHolder
import app.serialization.DeserializationStrategy
import app.serialization.SerializationStrategy
import app.serialization.Serializer
import app.serialization.descriptors.SerialDescriptor
import app.serialization.encoding.StructureDecoder
import app.serialization.encoding.StructureEncoder
import app.serialization.encoding.ValueDecoder
import app.serialization.encoding.ValueEncoder
import app.serialization.internal.ElementDescriptor
import app.serialization.internal.SerialDescriptorHolder
import app.serialization.output.StructureWriter
import app.typesystem.KotlinType
import app.typesystem.UnwrappedType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * The element methods below are built only from the abstract primitive methods, writeElementTag,
 * decodeSerializableValue and decodeNotNullMark, so those define all concrete behaviour.
 */
abstract class AbstractCodecInternals : Capability, ValueEncoder, ValueDecoder, StructureEncoder, StructureDecoder {

    constructor()

    /**
     * The Int argument is neither stored nor read; both constructors do nothing beyond default
     * initialization.
     */
    constructor(ignored: Int)

    abstract override fun decodeString(): String

    abstract fun registerMember(member: CallableMemberDescriptor)

    abstract fun toFloatValue(value: Any): Float

    abstract fun createCarouselStrategy(
        config: CarouselConfig,
        view: View,
    ): com.google.android.material.carousel.b

    abstract fun createRoundedPath(width: Float, lng: Float, lb: Float, la: Float): Path

    abstract override fun encodeSerializableValue(serializer: SerializationStrategy<*>, value: Any?)

    abstract fun clearCache()

    abstract fun findPolymorphicSerializer(name: String, kClass: KClassRef): DeserializationStrategy<*>?

    abstract fun setOrigin(point: Point)

    abstract fun setColumnCount(indexId: Int)

    /**
     * Every encode*Element method here calls this before writing its value; index is the element's
     * position within descriptor.
     */
    abstract fun writeElementTag(descriptor: SerialDescriptor, index: Int)

    abstract override fun encodeChar(value: Char)

    abstract fun writeByteArray(byteLength: Int, target: ByteArray, offset: Int)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeDouble(value: Double)

    abstract fun toKotlinType(type: KotlinTypeMarker): KotlinType

    abstract fun putFloatValue(lat: Float, lng: Any?)

    abstract fun writeBytes(buffer: ByteArray, offset: Int, len: Int)

    abstract fun drawRectangle(left: Double, top: Double, width: Double, height: Double, paint: Int)

    abstract override fun encodeLong(value: Long)

    abstract fun getAnimationFraction(): Float

    abstract fun getPendingItems(): List<*>

    abstract fun findSerializerForValue(value: Any, kClass: KClassRef): SerializationStrategy<*>

    abstract override fun encodeShort(value: Short)

    /**
     * Both tag getters return null unless a subclass overrides them.
     */
    open fun getRootTag(): String? = null

    open fun getParentTag(): String? = null

    abstract fun isFilterEnabled(filter: FilterConfig): Boolean

    abstract fun pushDescriptor(descriptor: JsonWriteDescriptor)

    abstract fun finishSegment()

    abstract fun readObjectValue(reader: JsonReadable): Any?

    abstract fun flushBuffer()

    abstract fun getCurrentRange(): Coordinates

    abstract override fun encodeFloat(value: Float)

    abstract fun startNewSegment()

    /**
     * Defaults are evaluated at each call on the receiver, so omitting range or number passes
     * whatever getCurrentRange and getCurrentNumber return at that moment; opacity defaults to
     * null and isOverlay to false.
     */
    abstract fun updateRange(
        range: Coordinates = getCurrentRange(),
        number: Number = getCurrentNumber(),
        opacity: Float? = null,
        isOverlay: Boolean = false,
    )

    abstract override fun encodeString(value: String)

    abstract fun getCurrentNumber(): Number

    abstract override fun decodeInt(): Int

    abstract override fun encodeInt(value: Int)

    abstract override fun decodeByte(): Byte

    abstract fun applyTypeface(typeface: Typeface, invalidate: Boolean)

    abstract override fun decodeFloat(): Float

    abstract override fun decodeDouble(): Double

    abstract fun asSimpleType(type: KotlinTypeMarker): UnwrappedType?

    abstract fun isItemVisible(config: CarouselConfig, index: Int): Boolean

    /**
     * Declared with the reflection exceptions so Java callers must handle them; ensureInstantiable
     * in the companion can reject interfaces and abstract classes by their modifiers beforehand.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun newInstanceOf(clazz: Class<*>): Any

    abstract fun onOverridePair(member: CallableMemberDescriptor, overriddenDescriptor: CallableMemberDescriptor)

    abstract override fun decodeLong(): Long

    abstract override fun decodeNotNullMark(): Boolean

    abstract override fun decodeBoolean(): Boolean

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun decodeSerializableValue(deserializer: DeserializationStrategy<*>): Any?

    abstract override fun decodeShort(): Short

    abstract override fun decodeChar(): Char

    abstract fun mapRange(range: Coordinates): MappedRange

    abstract fun buildSerializer(kClass: KClassRef, typeArgumentSerializers: List<*>): Serializer<*>

    /**
     * Replaces, rather than adds to, the member's overridden descriptors with the given
     * collection; subclasses may override this to do more.
     */
    open fun applyMemberCollection(
        member: CallableMemberDescriptor,
        collection: Collection<CallableMemberDescriptor>,
    ) {
        member.overriddenDescriptors = collection
    }

    /**
     * Tag first, value second: swapping the two calls would put the value ahead of the tag it
     * belongs to.
     */
    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        writeElementTag(descriptor, index)
        encodeString(value)
    }

    /**
     * previousValue, descriptor and index are ignored; a fresh value is decoded through the
     * deserializer on every call.
     */
    override fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<*>,
        previousValue: Any?,
    ): Any? = decodeSerializableValue(deserializer)

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        writeElementTag(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeByteElement(descriptor: ElementDescriptor, index: Int, value: Byte) {
        writeElementTag(descriptor, index)
        encodeByte(value)
    }

    /**
     * Like every decode*Element method here, the value read depends on the read position, not on
     * index.
     */
    override fun decodeLongElement(descriptor: ElementDescriptor, index: Int): Long = decodeLong()

    override fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<*>,
        value: Any?,
    ) {
        // Nested values follow the same tag-then-value order, and encodeSerializableValue decides
        // how the value itself is written.
        writeElementTag(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeCharElement(descriptor: ElementDescriptor, index: Int, value: Char) {
        writeElementTag(descriptor, index)
        encodeChar(value)
    }

    override fun decodeByteElement(descriptor: ElementDescriptor, index: Int): Byte = decodeByte()

    /**
     * Parameter order differs from the sibling methods: index and value come before descriptor.
     */
    override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        writeElementTag(descriptor, index)
        encodeInt(value)
    }

    override fun encodeLongElement(descriptor: ElementDescriptor, index: Int, value: Long) {
        writeElementTag(descriptor, index)
        encodeLong(value)
    }

    override fun decodeShortElement(descriptor: ElementDescriptor, index: Int): Short = decodeShort()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun encodeFloatElement(descriptor: ElementDescriptor, index: Int, value: Float) {
        writeElementTag(descriptor, index)
        encodeFloat(value)
    }

    override fun decodeFloatElement(descriptor: ElementDescriptor, index: Int): Float = decodeFloat()

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        writeElementTag(descriptor, index)
        encodeDouble(value)
    }

    /**
     * Casts the receiver to StreamingJsonEncoder and delegates to its beginStructure, so a
     * subclass that is not one fails here with ClassCastException.
     */
    override fun beginCollection(descriptor: SerialDescriptor): StructureWriter =
        (this as StreamingJsonEncoder).beginStructure(descriptor)

    override fun encodeShortElement(descriptor: ElementDescriptor, index: Int, value: Short) {
        writeElementTag(descriptor, index)
        encodeShort(value)
    }

    override fun decodeCharElement(descriptor: ElementDescriptor, index: Int): Char = decodeChar()

    // A non-nullable value is read only when a not-null mark precedes it.
    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptorHolder,
        index: Int,
        deserializer: Serializer<*>,
        previousValue: Any?,
    ): Any? =
        if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null
        else decodeSerializableValue(deserializer)

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    companion object {

        // Starts null and, as a JvmField, appears to Java as a plain mutable static field; nothing
        // shown here synchronizes access to it.
        @JvmField
        var sharedRegistry: RegistryHolder.Entry? = null

        @JvmStatic
        fun ensureInstantiable(clazz: Class<*>) {
            val modifiers = clazz.modifiers
            // The interface test must come first: reflection also reports interfaces with the
            // abstract modifier, so checking abstract first would give every interface the
            // abstract-class message.
            if (Modifier.isInterface(modifiers)) {
                throw UnsupportedOperationException(
                    "Interface can't be instantiated! Interface name: ${clazz.name}",
                )
            }
            // Passing both checks only rules out these two kinds; it does not prove a usable
            // constructor exists.
            if (Modifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException(
                    "Abstract class can't be instantiated! Class name: ${clazz.name}",
                )
            }
        }

        // Returns where fraction lies between a and b, equal to (fraction − a) / (b − a): with a =
        // 0, b = 10, fraction = 2.5, (2.5 − 10) / (0 − 10) = 0.75 and 1 − 0.75 = 0.25. Results are
        // not clamped, so a fraction outside a..b gives a value outside 0..1, and a equal to b
        // divides by zero, giving NaN or an infinite result.
        @JvmStatic
        fun reverseLerpFraction(fraction: Float, a: Float, b: Float) =
            1f - ((fraction - b) / (a - b))
    }
}
