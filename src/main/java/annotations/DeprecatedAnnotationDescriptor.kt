/*
 * Describes a deprecation annotation whose only value argument is the message "Deprecated in
 * Java", built lazily through the storage manager.
 */
package annotations

import builtins.BuiltInNames
import constants.ConstantValue
import constants.StringValue
import name.Name
import resolve.ResolverContext
import structure.AnnotationElement

/**
 * Takes the annotation before the context, the reverse of the superclass constructor's order.
 */
class DeprecatedAnnotationDescriptor(
    annotation: AnnotationElement?,
    c: ResolverContext
) :
    AnnotationDescriptorImpl(c, annotation, BuiltInNames.FqNames.deprecated) {
    override val allValueArguments: Map<Name, ConstantValue<*>> by c.components.storageManager.createLazyValue(
        Companion.DeprecatedValueArgumentsFactory
    )


    object Companion {

        object DeprecatedValueArgumentsFactory : () -> Map<Name, ConstantValue<*>> {
            /**
             * Each call builds a new map, but always with the same single entry.
             */
            override fun invoke(): Map<Name, ConstantValue<*>> {
                val v = StringValue("Deprecated in Java")
                return mapOf(Pair(AnnotationArgumentNames.DEPRECATED_MESSAGE, v))
            }
        }
    }
}
