/*
 * Describes an annotation by its fully qualified name, taking its source element from the
 * resolver's factory when an annotation element is given and NO_SOURCE otherwise. Its type is
 * produced through the storage manager's lazy value, which defers the lookup to
 * AnnotationTypeLazy: the default type of the built-in class with the same name. Value arguments
 * are empty here unless a subclass overrides them, and the descriptor is never hidden.
 */
package annotations

import annotationdescriptors.AnnotationDescriptor
import constants.ConstantValue
import descriptors.SourceElement
import flags.HideableAnnotationDescriptor
import name.FqName
import name.Name
import resolve.ResolverContext
import structure.AnnotationArgument
import structure.AnnotationElement
import types.SimpleType

open class AnnotationDescriptorImpl(
    c: ResolverContext,
    annotation: AnnotationElement?,
    final override val fqName: FqName
) : AnnotationDescriptor, HideableAnnotationDescriptor {
    final override val source: SourceElement =
        if (annotation != null) c.components.sourceElementFactory.source(annotation) else SourceElement.NO_SOURCE

    /**
     * Null when there is no annotation element or it has no arguments.
     */
    private val annotationOwner: AnnotationArgument? =
        annotation?.arguments?.firstOrNull() as AnnotationArgument?

    final override val type: SimpleType by c.components.storageManager.createLazyValue(
        AnnotationTypeLazy(c, this)
    )

    override val allValueArguments: Map<Name, ConstantValue<*>> get() = emptyMap()
    final override val isHidden: Boolean = false

    class AnnotationTypeLazy(
        private val c: ResolverContext,
        private val owner: AnnotationDescriptorImpl
    ) : () ->  SimpleType {
        override fun invoke(): SimpleType =
            c.components.module.builtIns.getBuiltInClassByFqName(owner.fqName).defaultType
    }
}
