/*
 * Resolves a type for a module by passing the target parameter name and the module's built-in
 * target class to d0_2.e and taking the type of the result, or an UNMAPPED_ANNOTATION_TARGET_TYPE
 * error type when that result is null.
 */
package annotations

import builtins.BuiltInNames
import com.google.android.gms.internal.measurement.d0_2
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorUtils
import types.KotlinType

object AnnotationTargetTypeResolver : (ModuleDescriptor) -> KotlinType {
    override fun invoke(module: ModuleDescriptor): KotlinType =
        d0_2.e(
            AnnotationArgumentNames.TARGET_PARAMETER,
            module.builtIns.getBuiltInClassByFqName(BuiltInNames.FqNames.target)
        )?.type ?: ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
}
