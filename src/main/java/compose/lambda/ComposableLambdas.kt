package compose.lambda

import H.M0_2
import H.N0_2
import H.j_2
import kotlin.jvm.internal.Lambda

/**
 * Creates a [ComposableLambdaImpl] for [key] and sets [block] on it.
 */
fun composableLambda(
    key: Int,
    block: Lambda<*>,
    tracked: Boolean
): ComposableLambdaImpl = ComposableLambdaImpl(key, tracked).apply { h(block) }

/**
 * Takes the [ComposableLambdaImpl] remembered in the group [key] of [composer],
 * creating and remembering a tracked one on first use, and sets [block] on it.
 */
fun rememberComposableLambda(
    composer: j_2,
    key: Int,
    block: Lambda<*>
): ComposableLambdaImpl {
    composer.g(key)
    val remembered = composer.h()
    // This marker means nothing is remembered in this group yet, so a tracked lambda is created
    // and stored.
    val lambda = if (remembered === j_2.a_2.a) {
        ComposableLambdaImpl(key, true).also { composer.C(it) }
    } else {
        remembered as ComposableLambdaImpl
    }
    // The block is set on every call, so the remembered lambda always holds the latest block.
    lambda.h(block)
    // Closes the group opened by g(key).
    composer.G()
    return lambda
}

/**
 * True when [realRS] is null, has no `b`, has no valid `c`, equals [constRS]
 * or shares its `c`; false for any other pair.
 */
internal fun shouldReuseRecomposition(realRS: M0_2?, constRS: M0_2?): Boolean {
    if (realRS == null) return true
    // Any non-null scope of another type is never reused.
    if (realRS !is N0_2) return false
    if (constRS !is N0_2) return false

    val realTrackedScope = realRS.b == null

    val realTrackedInvalidScope =
        realRS.c.let { it == null || !it.a() || realRS == constRS || it == constRS.c }
    return realTrackedScope || realTrackedInvalidScope
}

/**
 * Shifts [bits] into the three-bit position of [slot], with ten slots per Int.
 */
fun computeShift(bits: Int, slot: Int): Int = bits shl slot.rem(10).times(3).plus(1)
