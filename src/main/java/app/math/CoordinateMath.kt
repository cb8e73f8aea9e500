package app.math

/** Arithmetic of the coordinates converter's degree, minute and second fields. */
object CoordinateMath {
    /** The whole part of a value, its sign kept: 55.75 gives 55.0 and -55.75 gives -55.0. */
    fun integerPart(value: Double): Double = kotlin.math.truncate(value)
}
