/*
 * Long constant typed as the built-in primitive Long, and printed as the value followed by a
 * toLong call.
 */
package constants

import builtins.PrimitiveKind
import descriptors.ModuleDescriptor

class LongValue(value: Long) : AbstractValueType(value) {
    override fun getType(module: ModuleDescriptor) =
        module.builtIns().primitiveType(PrimitiveKind.LONG)!!

    /**
     * For example, 5 prints as "5.toLong()".
     */
    override fun toString() = "$value.toLong()"
}
