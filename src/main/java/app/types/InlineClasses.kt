/*
 * Extension predicates that classify types and descriptors by the kind of value held by their
 * class descriptor. A PropertyValue marks an inline class; isInlineOrMultiFieldClass also accepts
 * an ExpressionValue. Type-level checks reach the class through the type constructor's declaration
 * descriptor, and the accessor check reuses the backing-property check on the accessor's property.
 */
package app.types

import app.descriptors.ClassDescriptor
import app.descriptors.DeclarationDescriptor
import app.descriptors.Descriptor
import app.descriptors.ExpressionValue
import app.descriptors.PropertyAccessorDescriptor
import app.descriptors.PropertyValue
import app.descriptors.VariableDescriptor
import app.names.ClassIdentifier
import app.names.QualifiedName
import app.typesystem.KotlinType
import app.typesystem.SimpleType

// Class id of the @JvmInline annotation, built when this file's class is loaded.
private val JVM_INLINE_CLASS_ID = ClassIdentifier.of(QualifiedName("kotlin.jvm.JvmInline"))

fun KotlinType.isInlineClassType(): Boolean {
    // This is null when the constructor has no declaration descriptor, and that case yields false.
    val d = constructor.declarationDescriptor
    return d != null && d.isInlineClassDeclaration()
}

fun DeclarationDescriptor.isInlineClassDeclaration(): Boolean =
    this is ClassDescriptor && value is PropertyValue<*>

fun VariableDescriptor.isInlineClassBackingProperty(): Boolean {
    // Extension properties never count as backing properties, even when their name matches.
    if (extensionReceiverParameter != null) return false
    val containing = containingDeclaration as? ClassDescriptor
    val inlineProperty = (containing?.value as? PropertyValue<*>)
        ?.underlyingPropertyName
    // A non-class container or a value that is not a PropertyValue gives null here, which never
    // equals the name.
    return inlineProperty == name
}

fun Descriptor.isInlinePropertyAccessor(): Boolean =
    this is PropertyAccessorDescriptor && correspondingProperty.isInlineClassBackingProperty()

fun DeclarationDescriptor.isInlineOrMultiFieldClass(): Boolean =
    isInlineClassDeclaration() ||
        (this is ClassDescriptor && value is ExpressionValue<*>)

/**
 * Returns null if the descriptor is not a ClassDescriptor, its value is null, or that value is not
 * a PropertyValue.
 */
fun KotlinType.getInlineClassUnderlyingType(): SimpleType? =
    (constructor.declarationDescriptor as? ClassDescriptor)
        ?.value
        ?.let { (it as? PropertyValue<SimpleType>)?.underlyingType }
