/*
 * String constant typed as the built-in String type.
 */
package constants

import descriptors.ModuleDescriptor

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleDescriptor) =
        module.builtIns().stringType()

    /**
     * Wraps the raw value in double quotes and does not escape any quotes inside it.
     */
    override fun toString(): String = "\"$value\""
}
