/*
 * Turns key/value pairs into an Android Bundle. Each value's runtime type is checked in a fixed
 * order and passed to the matching put method, and object arrays are sorted by their element class
 * using reflection. Any type that no branch matches throws IllegalArgumentException, and the
 * message names the key.
 */
package compat

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

import java.io.Serializable

/**
 * Creates a [Bundle] from the pairs. If more than one pair shares
 * the same key, the value in the
 * [Bundle] will be from the latter
 * key/value pair. If any of these values do not match the supported types, an
 * [IllegalArgumentException] will be thrown.
 *
 * @throws IllegalArgumentException When a pair item has an unsupported type.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // Bundle(pairs.size) only presizes the map, and pairs are put in order, so a later duplicate
    // key overwrites an earlier one.
    return Bundle(pairs.size).apply {
        for ((key1, value) in pairs) {
            val key = key1
            // Branch order matters: Bundle is matched before Parcelable because Bundle implements
            // Parcelable, and arrays before Serializable because Java arrays are Serializable.
            when (value) {
                // A null value is still stored, so ("a", null) leaves key "a" present and mapped
                // to null.
                null -> putString(key, null)
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Short -> putShort(key, value)
                is Bundle -> putBundle(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ShortArray -> putShortArray(key, value)

                is Array<*> -> {
                    // componentType cannot be null here because value is an array; for example, an
                    // Array<String> yields String.class.
                    val componentType = value.javaClass.componentType!!
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            putParcelableArray(key, value as Array<Parcelable>)
                        }

                        // This test comes before CharSequence, so a String array keeps
                        // putStringArray while an Array<CharSequence> falls through to
                        // putCharSequenceArray.
                        String::class.java.isAssignableFrom(componentType) -> {
                            putStringArray(key, value as Array<String>)
                        }

                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            putCharSequenceArray(key, value as Array<CharSequence>)
                        }

                        // An array of Serializable elements is stored whole as one Serializable
                        // object rather than element by element.
                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            putSerializable(key, value as Serializable)
                        }

                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\""
                            )
                        }
                    }
                }

                is Serializable -> putSerializable(key, value)

                is IBinder -> putBinder(key, value)

                is Size -> putSize(key, value)

                is SizeF -> putSizeF(key, value)

                else -> {
                    // This is reached, for example, by a plain Any() or by any value type that no
                    // branch above lists.
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
}
