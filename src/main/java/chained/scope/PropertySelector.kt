/*
 * Identity selector that returns the given property descriptor unchanged.
 */
package chained.scope

import descriptors.PropertyDescriptor

internal object PropertySelector : (PropertyDescriptor) -> PropertyDescriptor {
    override fun invoke(descriptor: PropertyDescriptor) = descriptor
}
