/*
 * Identity selector that returns the given function descriptor unchanged.
 */
package chained.scope

import descriptors.FunctionDescriptor

internal object FunctionSelector : (FunctionDescriptor) -> FunctionDescriptor {
    override fun invoke(descriptor: FunctionDescriptor) = descriptor
}
