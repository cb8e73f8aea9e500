/*
 * Converts between XYZ and a space with one lightness and two opponent components. The forward
 * direction applies forwardMatrix, a signed cube root and then backwardMatrix. The reverse
 * direction clamps, applies backwardMatrixInverse, cubes each component and applies
 * forwardMatrixInverse. All four matrices are companion constants, and the inverses are derived
 * from the first two, so editing one matrix changes both directions. The matrix steps must stay in
 * this order because matrix products do not commute.
 */
package app.util

import graphics.ColorPacking
import ranges.TextRanges

/**
 * Color space with a lightness component in [0, 1] and two opponent components in [-0.5, 0.5].
 * XYZ values pass through [forwardMatrix], a signed cube root and [backwardMatrix].
 */
class LabColorSpace(name: String, model: Long, id: Int) : AbstractColorSpace(name, model, id) {

    /**
     * Works in place on values. Taking the root of the absolute value and restoring the sign keeps
     * negative inputs defined. For example, -8 gives about -2, and 0 stays 0.
     */
    override fun toPerceptual(values: FloatArray): FloatArray {
        Matrix3Ops.transform(forwardMatrix, values)
        // 0.33333334f is the float nearest to 1/3, so the root is approximate, and cubing it in
        // fromPerceptual only approximately recovers the input.
        val exponent = 0.33333334f.toDouble()
        values[0] = Math.signum(values[0]) * Math.pow(Math.abs(values[0]).toDouble(), exponent).toFloat()
        values[1] = Math.signum(values[1]) * Math.pow(Math.abs(values[1]).toDouble(), exponent).toFloat()
        values[2] = Math.signum(values[2]) * Math.pow(Math.abs(values[2]).toDouble(), exponent).toFloat()
        Matrix3Ops.transform(backwardMatrix, values)
        return values
    }

    override fun getMinValue(component: Int): Float {
        // Component 0 is lightness in [0, 1]; components 1 and 2 lie in [-0.5, 0.5].
        return if (component == 0) 0.0f else -0.5f
    }

    override fun getMaxValue(component: Int): Float {
        return if (component == 0) 1.0f else 0.5f
    }

    override fun fromPerceptual(values: FloatArray): FloatArray {
        // Clamping first pulls out-of-range input back into range before the inversion; for
        // example, a lightness of 1.3 becomes 1.0. Cubing preserves sign, so it undoes the signed
        // root.
        values[0] = TextRanges.clamp(values[0], 0.0f, 1.0f)
        values[1] = TextRanges.clamp(values[1], -0.5f, 0.5f)
        values[2] = TextRanges.clamp(values[2], -0.5f, 0.5f)
        Matrix3Ops.transform(backwardMatrixInverse, values)
        values[0] = values[0] * values[0] * values[0]
        values[1] = values[1] * values[1] * values[1]
        values[2] = values[2] * values[2] * values[2]
        Matrix3Ops.transform(forwardMatrixInverse, values)
        return values
    }

    /**
     * Repeats fromPerceptual on scalars, with no array allocation, and returns only the dot2
     * result of the final forwardMatrixInverse step.
     */
    override fun computeLuminance(v0: Float, v1: Float, v2: Float): Float {
        val lightness = TextRanges.clamp(v0, 0.0f, 1.0f)
        val first = TextRanges.clamp(v1, -0.5f, 0.5f)
        val second = TextRanges.clamp(v2, -0.5f, 0.5f)
        val inverse = backwardMatrixInverse
        val dot0 = Matrix3Ops.dot0(lightness, first, second, inverse)
        val dot1 = Matrix3Ops.dot1(lightness, first, second, inverse)
        val dot2 = Matrix3Ops.dot2(lightness, first, second, inverse)
        return Matrix3Ops.dot2(dot0 * dot0 * dot0, dot1 * dot1 * dot1, dot2 * dot2 * dot2, forwardMatrixInverse)
    }

    /**
     * Follows the same path as computeLuminance but keeps the dot0 and dot1 results. Without the
     * mask, a negative y such as -1.0f (bits 0xBF800000) would sign-extend and set every high bit,
     * overwriting x.
     */
    override fun toXyzPacked(v0: Float, v1: Float, v2: Float): Long {
        val lightness = TextRanges.clamp(v0, 0.0f, 1.0f)
        val first = TextRanges.clamp(v1, -0.5f, 0.5f)
        val second = TextRanges.clamp(v2, -0.5f, 0.5f)
        val inverse = backwardMatrixInverse
        val dot0 = Matrix3Ops.dot0(lightness, first, second, inverse)
        val dot1 = Matrix3Ops.dot1(lightness, first, second, inverse)
        val dot2 = Matrix3Ops.dot2(lightness, first, second, inverse)
        val cubed0 = dot0 * dot0 * dot0
        val cubed1 = dot1 * dot1 * dot1
        val cubed2 = dot2 * dot2 * dot2
        val x = Matrix3Ops.dot0(cubed0, cubed1, cubed2, forwardMatrixInverse)
        val y = Matrix3Ops.dot1(cubed0, cubed1, cubed2, forwardMatrixInverse)
        // x in the high 32 bits, y in the low 32 bits
        return (java.lang.Float.floatToIntBits(x).toLong() shl 32) or
            (java.lang.Float.floatToIntBits(y).toLong() and 0xffffffffL)
    }

    /**
     * Mirrors toPerceptual on scalars but does not clamp its inputs. The three results, with alpha
     * and colorSpace, go to ColorPacking.pack.
     */
    override fun toXyz(v0: Float, v1: Float, v2: Float, alpha: Float, colorSpace: AbstractColorSpace): Long {
        val matrix = forwardMatrix
        val dot0 = Matrix3Ops.dot0(v0, v1, v2, matrix)
        val dot1 = Matrix3Ops.dot1(v0, v1, v2, matrix)
        val dot2 = Matrix3Ops.dot2(v0, v1, v2, matrix)
        val exponent = 0.33333334f.toDouble()
        val root0 = Math.signum(dot0) * Math.pow(Math.abs(dot0).toDouble(), exponent).toFloat()
        val root1 = Math.signum(dot1) * Math.pow(Math.abs(dot1).toDouble(), exponent).toFloat()
        val root2 = Math.signum(dot2) * Math.pow(Math.abs(dot2).toDouble(), exponent).toFloat()
        val backward = backwardMatrix
        return ColorPacking.pack(
            Matrix3Ops.dot0(root0, root1, root2, backward),
            Matrix3Ops.dot1(root0, root1, root2, backward),
            Matrix3Ops.dot2(root0, root1, root2, backward),
            alpha,
            colorSpace
        )
    }

    companion object {
        /**
         * Built once when the companion initializes, as a fixed matrix multiplied by
         * Matrix3Ops.adapt of Illuminant.D50.xyz and two fixed white triples.
         */
        @JvmField
        val forwardMatrix: FloatArray = Matrix3Ops.multiply(
            floatArrayOf(
                0.818933f,
                0.032984544f,
                0.0482003f,
                0.36186674f,
                0.9293119f,
                0.26436627f,
                -0.12885971f,
                0.03614564f,
                0.6338517f
            ),
            Matrix3Ops.adapt(
                Illuminant.D50.xyz,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )

        /**
         * Applied after the cube root; its inverse is applied first on the way back.
         */
        @JvmField
        val backwardMatrix: FloatArray = floatArrayOf(
            0.21045426f,
            1.9779985f,
            0.025904037f,
            0.7936178f,
            -2.4285922f,
            0.78277177f,
            -0.004072047f,
            0.4505937f,
            -0.80867577f
        )

        /**
         * Companion properties initialize in declaration order, so forwardMatrix is already set
         * here. Moving this line above it would make invert read an uninitialized value.
         */
        @JvmField
        val forwardMatrixInverse: FloatArray = Matrix3Ops.invert(forwardMatrix)

        /**
         * Relies on backwardMatrix being declared earlier, for the same reason.
         */
        @JvmField
        val backwardMatrixInverse: FloatArray = Matrix3Ops.invert(backwardMatrix)
    }
}
