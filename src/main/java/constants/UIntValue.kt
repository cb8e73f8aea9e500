/*
 * UInt constant held in a signed Int. Its type comes from looking up the UInt class in the module,
 * with an error type when that class is missing.
 */
package constants

import builtins.BuiltInNames
import descriptors.ClassFinder
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorUtils
import types.KotlinType

class UIntValue(value: Int) : AbstractValueType(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = ClassFinder.findClass(module, BuiltInNames.FqNames.uInt)
        val type = descriptor?.defaultType
        return type ?: ErrorUtils.errorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UInt")
    }

    /**
     * Prints the signed stored value, so an int holding -1 prints as "-1.toUInt()".
     */
    override fun toString() = "$value.toUInt()"
}
