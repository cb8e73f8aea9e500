/*
 * ULong constant held in a signed Long. Its type comes from looking up the ULong class in the
 * module, with an error type when that class is missing.
 */
package constants

import builtins.BuiltInNames
import descriptors.ClassFinder
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorUtils
import types.KotlinType

class ULongValue(value: Long) : AbstractValueType(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = ClassFinder.findClass(module, BuiltInNames.FqNames.uLong)
        val type = descriptor?.defaultType
        return type ?: ErrorUtils.errorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong")
    }

    /**
     * Prints the signed stored value, so a long holding -1 prints as "-1.toULong()".
     */
    override fun toString() = "$value.toULong()"
}
