/*
 * Array constant whose type is fixed to the given type, supplied through a lambda.
 */
package constants

import types.KotlinType

class ArrayValue(
    value: List<ConstantValue<*>>,
    private val type: KotlinType
) : ConstantArrayValue(
    value,
    { type }
)
