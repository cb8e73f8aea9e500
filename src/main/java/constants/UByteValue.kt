/*
 * UByte constant held in a signed Byte. Its type comes from looking up the UByte class in the
 * module, with an error type when that class is missing.
 */
package constants

import builtins.BuiltInNames
import descriptors.ClassFinder
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorUtils
import types.KotlinType

class UByteValue(value: Byte) : AbstractValueType(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = ClassFinder.findClass(module, BuiltInNames.FqNames.uByte)
        val type = descriptor?.defaultType
        return type ?: ErrorUtils.errorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UByte")
    }

    /**
     * Prints the signed stored value, so a byte holding -1 prints as "-1.toUByte()".
     */
    override fun toString() = "$value.toUByte()"
}
