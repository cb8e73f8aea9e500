/*
 * Treats three float components as a color space whose conversions only clamp each component to
 * [-2, 2]. The perceptual conversions clamp the array in place, luminance clamps the third
 * component, and the XYZ paths clamp before packing.
 */
package app.util

import graphics.ColorPacking
import ranges.TextRanges

/**
 * Color space whose three components are only clamped to [-2, 2].
 */
class ClampColorSpace(name: String, model: Long, id: Int) : AbstractColorSpace(name, model, id) {

	override fun getMinValue(component: Int): Float {
		return -2.0f
	}

	override fun getMaxValue(component: Int): Float {
		return 2.0f
	}

	/**
	 * Mutates the caller's array and returns that same array; fromPerceptual does the same.
	 */
	override fun toPerceptual(values: FloatArray): FloatArray {
		values[0] = clampToRange(values[0])
		values[1] = clampToRange(values[1])
		values[2] = clampToRange(values[2])
		return values
	}

	override fun fromPerceptual(values: FloatArray): FloatArray {
		values[0] = clampToRange(values[0])
		values[1] = clampToRange(values[1])
		values[2] = clampToRange(values[2])
		return values
	}

	override fun computeLuminance(v0: Float, v1: Float, v2: Float): Float {
		return clampToRange(v2)
	}

	/**
	 * Packs the clamped v0 float bits in the high word and the clamped v1 bits in the low word;
	 * masking the low word stops a negative v1 from sign-extending over v0.
	 */
	override fun toXyzPacked(v0: Float, v1: Float, v2: Float): Long {
		val x = clampToRange(v0)
		val y = clampToRange(v1)
		val xBits = java.lang.Float.floatToIntBits(x).toLong()
		// x in the high 32 bits, y in the low 32 bits
		return (java.lang.Float.floatToIntBits(y).toLong() and 0xffffffffL) or (xBits shl 32)
	}

	override fun toXyz(v0: Float, v1: Float, v2: Float, alpha: Float, colorSpace: AbstractColorSpace): Long {
		return ColorPacking.pack(
			clampToRange(v0),
			clampToRange(v1), clampToRange(v2), alpha, colorSpace
		)
	}

	companion object {
		@JvmStatic
		fun clampToRange(f: Float): Float {
			return TextRanges.clamp(f, -2.0f, 2.0f)
		}
	}
}
