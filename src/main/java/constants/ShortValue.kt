/*
 * Short constant typed as the built-in primitive Short, and printed as the value followed by a
 * toShort call.
 */
package constants

import builtins.PrimitiveKind
import descriptors.ModuleDescriptor

class ShortValue(value: Short) : AbstractValueType(value) {
    override fun getType(module: ModuleDescriptor) =
        module.builtIns().primitiveType(PrimitiveKind.SHORT)!!

    /**
     * For example, 7 prints as "7.toShort()".
     */
    override fun toString() = "$value.toShort()"
}
