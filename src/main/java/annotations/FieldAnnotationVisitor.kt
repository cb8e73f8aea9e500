/*
 * Callback invoked with a field element and its descriptor; the nested no-op implementation
 * ignores both for callers that need no field handling.
 */
package annotations

import descriptorimpl.FieldDescriptor
import structure.FieldElement

interface FieldAnnotationVisitor {
    fun visitField(
        field: FieldElement,
        descriptor: FieldDescriptor
    )
    object NoOpFieldAnnotationVisitor : FieldAnnotationVisitor {
        override fun visitField(
            field: FieldElement,
            descriptor: FieldDescriptor
        ) {
        }
    }
}
