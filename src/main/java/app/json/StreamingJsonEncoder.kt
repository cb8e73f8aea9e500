/*
 * Turns serializer calls into JSON text written through one shared Composer, with one encoder per
 * WriteMode. beginElement prints the mode's opening character and returns this encoder or a cached
 * child for the new mode, and endStructure prints the closing one. writeElementTag writes
 * separators and keys before each value; its forceQuoting flag makes the number and boolean
 * encoders write quoted strings. A polymorphic value leaves its discriminator in
 * polymorphicDiscriminator, and the next beginElement writes it.
 */
package app.json

import app.components.ComponentPicker
import app.discriminator.ClassDiscriminator
import app.main.JsonSymbols
import app.overlay.OverlayLists
import app.serialization.KSerializer
import app.serialization.SerializationStrategy
import app.serialization.descriptors.EnumDescriptor
import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.PrimitiveKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialKind
import app.serialization.internal.ParentDescriptor
import app.serialization.internal.PolymorphicSerializer
import app.serialization.internal.SerialDescriptorImpl
import app.serialization.json.Json
import app.serialization.json.JsonEncoder
import app.typeface.JsonExceptions
import app.types.AbstractCodec

/**
 * composer is passed on to child encoders, so they all append to the same output.
 * childEncoderCache holds one encoder per WriteMode ordinal and may be null.
 */
internal class StreamingJsonEncoder(
    private val composer: Composer,
    private val json: Json,
    private val mode: WriteMode,

    private val childEncoderCache: Array<JsonEncoder?>?
) : AbstractCodec(0), JsonEncoder {

    override val serializersModule: AbstractCodec = json.serializersModule

    private val configuration = json.configuration

    /**
     * Only writeElementTag sets this, for map keys and in mode 3. While it is true, the integer,
     * floating-point and boolean encoders go through encodeString.
     */
    private var forceQuoting: Boolean = false

    /**
     * Pending discriminator key: set just before a polymorphic value is serialized, and cleared
     * once beginElement has written it.
     */
    private var polymorphicDiscriminator: String? = null

    init {
        // Registers this encoder in the shared cache slot for its mode.
        val size = mode.ordinal
        val cache = childEncoderCache
        if (cache != null) {
            val cached = cache[size]
            if (cached !== null || cached !== this) {
                cache[size] = this
            }
        }
    }


    /**
     * With forceQuoting set, 42 is written as the string "42", which is how integer map keys
     * become JSON object keys.
     */
    override fun encodeInt(value: Int) {
        if (forceQuoting) encodeString(value.toString()) else composer.print(value)
    }

    override fun encodeEnum(enumDescriptor: EnumDescriptor, index: Int) {
        encodeString(enumDescriptor.elementNames[index])
    }

    /**
     * An inline unsigned descriptor gets a new encoder with the same mode and no cache. Its
     * composer is a ComposerForUnsignedNumbers over the same writer, or the current composer if it
     * already is one. Any other descriptor stays on this encoder.
     */
    override fun beginStructure(descriptor: SerialDescriptorImpl): StreamingJsonEncoder {

        return if (isUnsignedType(descriptor)) {

            val encoder = when (composer) {
                is ComposerForUnsignedNumbers -> composer
                else -> ComposerForUnsignedNumbers(composer.writer, forceQuoting)
            }

            StreamingJsonEncoder(encoder, json, mode, null)

        } else this
    }

    override fun encodeLong(value: Long) {
        if (forceQuoting) encodeString(value.toString()) else composer.print(value)
    }

    override fun beginElement(descriptor: SerialDescriptor): JsonEncoder {

        val newMode = ComponentPicker.switchMode(descriptor, json)

        val begin = JsonSymbols.begin(newMode)
        val composer = composer

        // A NUL begin character means the new mode opens no bracket, so nothing is printed or
        // indented.
        if (begin != '\u0000') {
            composer.print(begin)
            composer.indent()
        }

        // The discriminator comes right after the opening bracket, before every field, and is then
        // cleared so nested objects don't repeat it. For example, key "type" and serial name "Cat"
        // give {"type": "Cat".
        if (polymorphicDiscriminator != null) {
            composer.nextItem()
            encodeString(polymorphicDiscriminator!!)
            composer.print(':')
            composer.space()
            encodeString(descriptor.serialName)
            polymorphicDiscriminator = null
        }

        if (mode == newMode) return this


        // A cached encoder for the new mode is reused. Otherwise a new one is built, and its init
        // stores it in the cache.
        return( childEncoderCache?.get(newMode.ordinal) ?: StreamingJsonEncoder(
            composer,
            json,
            newMode,
            childEncoderCache
        ))

    }

    /**
     * The closing character comes from this encoder's own mode, not the descriptor. unIndent runs
     * before nextItem, so nextItem sees the outer depth.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
        if (JsonSymbols.end(mode) != '\u0000') {
            with(composer) {
                unIndent()
                nextItem()
                print(JsonSymbols.end(mode))
            }
        }
    }

    override fun encodeString(value: String) = composer.printQuoted(value)

    override fun encodeNull() = composer.print("null")

    /**
     * The value is written before the special-value check. So with allowSpecialFloatingPointValues
     * off, NaN is already in the writer when invalidFloatingPoint is thrown.
     */
    override fun encodeDouble(value: Double) {

        if (forceQuoting) encodeString(value.toString())

        else
            composer.writer.write(value.toString())

        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN()))
            throw JsonExceptions.invalidFloatingPoint(value, composer.writer.toString())
    }

    override fun encodeShort(value: Short) {
        if (forceQuoting) encodeString(value.toString()) else composer.print(value)
    }

    override fun encodeByte(value: Byte) {
        if (forceQuoting) encodeString(value.toString()) else composer.print(value)
    }

    override fun encodeBoolean(value: Boolean) {

        if (forceQuoting) encodeString(value.toString())

         else composer.writer.write(value.toString())
    }







    override fun shouldEncodeElementDefault(descriptor: ParentDescriptor): Boolean =
        configuration.encodeDefaults

    override fun encodeFloat(value: Float) {

        if (forceQuoting) encodeString(value.toString())

        else composer.writer.write(value.toString())

        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN()))
            throw JsonExceptions.invalidFloatingPoint(value, composer.writer.toString())
    }

    override fun encodeChar(value: Char) = encodeString(value.toString())

    /**
     * Called before each element value. In map mode, {1: 2} gives index 0 with forceQuoting true,
     * which writes "1". Index 1 then prints ':' and a space and sets forceQuoting false, which
     * writes 2.
     */
    override fun writeElementTag(descriptor: SerialDescriptor, index: Int) {

        // Mode ordinals: 1 list items, 2 map entries, 3 discriminator/value pair, others object fields.
        when (mode.ordinal) {

            1 -> with(composer) {

                if (!writingFirst) print(',')

                nextItem()
            }

            2 -> with(composer) {

                if (!writingFirst) {
                    forceQuoting = if (index % 2 == 0) {

                        print(',')
                        nextItem()
                        true

                    } else {

                        print(':')
                        space()
                        false
                    }


                } else {

                    forceQuoting = true
                    nextItem()
                }
            }

            // Index 0 is quoted. Index 1 follows a comma and a space, unquoted. Any other index
            // writes nothing.
            3 -> {
                if (index == 0) forceQuoting = true
                if (index == 1) {

                    with(composer) {

                        print(',')

                        space()
                    }
                    forceQuoting = false


                }
            }

            else -> with(composer) {

                if (!writingFirst) print(',')

                nextItem()
                // Object fields print the quoted element name, so a second field age is preceded
                // by ,"age": before its value.
                encodeString(descriptor.getElementName(index))
                print(':')
                space()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: ParentDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T?
    ) {
        // With explicitNulls off, a null element is skipped entirely, key included. Otherwise a
        // null reaching a non-nullable serializer is written as a literal null.
        if (value != null || configuration.explicitNulls) {
            writeElementTag(descriptor, index)
            if (serializer.descriptor.isNullable) {
                encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            } else if (value == null) {
                encodeNull()
            } else {
                encodeSerializableValue(serializer, value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {

        if (
            serializer is PolymorphicSerializer<*> && !json.configuration.useArrayPolymorphism
        ) {

            val discriminator =
                ClassDiscriminator.forDescriptor(serializer.descriptor, json)

            val actualSerializer =
                OverlayLists.findPolymorphicSerializer(
                    serializer as PolymorphicSerializer<Any>,
                    this,
                    value as Any
                )

            val descriptorKind = actualSerializer.descriptor.kind

        // check throws IllegalStateException before anything is written. Enum, primitive and
        // polymorphic actual serializers are refused because none of them opens an object that
        // could hold the discriminator pair.
        check(descriptorKind !is SerialKind.ENUM) {
            "Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead"
        }

        check(descriptorKind !is PrimitiveKind) {
            "Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead"
        }

        check(descriptorKind !is PolymorphicKind) {
            "Actual serializer for polymorphic cannot be polymorphic itself"
        }

            polymorphicDiscriminator = discriminator

            actualSerializer.serialize(this, value)

            return
        }

        serializer.serialize(this, value)
    }
}
