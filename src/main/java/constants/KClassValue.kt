package constants

import builtins.BuiltInNames
import descriptors.ClassFinder
import descriptors.ModuleDescriptor
import errors.ErrorTypeKind
import errors.ErrorUtils
import names.ClassId
import types.KotlinType
import types.TypeAttributes
import types.TypeFactory
import types.TypeProjection
import types.UnwrappedType
import typeutils.starProjected

/**
 * Constant holding a class literal, either a class id with an array depth or a local class's type,
 * whose type is KClass of that class.
 */
class KClassValue : ConstantValue<KClassValue.Value> {
    constructor(classId: ClassId, arrayDimensionCount: Int) : super(Value.NormalClass(ClassIdWithDepth(classId, arrayDimensionCount)))
    constructor(value: Value) : super(value)

    override fun getType(module: ModuleDescriptor): KotlinType {
        val annotations = TypeAttributes.empty
        val kClass = module.builtIns().builtInClass(BuiltInNames.FqNames.kClass.toFqName())

        // Local classes carry their type directly, so only class ids need lookup in the module.
        val type = when (val classValue = value) {
            is Value.LocalClass -> classValue.type
            is Value.NormalClass -> {
                val classId = classValue.value.classId
                val classifierDescriptor = ClassFinder.findClass(module, classId)
                val arrayDimensions = classValue.value.arrayNestingLevel

                // An unresolved class id yields an error type that records the id and the array
                // depth.
                if (classifierDescriptor == null) {
                    ErrorUtils.errorType(
                        ErrorTypeKind.UNRESOLVED_KCLASS_CONSTANT_VALUE,
                        classId.toString(),
                        arrayDimensions.toString()
                    )
                } else {
                    // Generic classes get star arguments, so List becomes List<*>.
                    var type: UnwrappedType = classifierDescriptor.defaultType.starProjected()
                    // Wrap the class type once per array nesting level
                    repeat(arrayDimensions) {
                        type = module.builtIns().arrayType(type)
                    }
                    type
                }
            }
        }
        // Result is KClass<T>, e.g. KClass<Array<Array<Int>>>.
        return TypeFactory.simpleType(annotations, kClass, listOf(TypeProjection(type)))
    }

    sealed class Value {
        /**
         * Class value referenced by class id
         *
         * @property value class id and nesting level of the array in which the value is located (0 if no array)
         */
        data class NormalClass(val value: ClassIdWithDepth) : Value()

        /**
         * Local class value
         *
         * @property type type of the local class
         */
        data class LocalClass(val type: KotlinType) : Value()
    }
}
