/*
 * Null constant whose type is the built-in Nothing type marked nullable.
 */
package constants

import descriptors.ModuleDescriptor

class NullValue : ConstantValue<Void?> {
    constructor() : super(null)

    override fun getType(module: ModuleDescriptor) =
        module.builtIns().nothingType().withNullability(true)!!
}
