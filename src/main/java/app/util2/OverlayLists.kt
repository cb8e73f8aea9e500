package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import java.util.Collections

/**
 * Shared list, pointer, animation, parsing and location request helpers.
 */
object OverlayLists {

    /**
     * Returns a read-only list with specified [elements].
     */
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> {
        // asList wraps the vararg array instead of copying it.
        return if (elements.isNotEmpty()) elements.asList() else emptyList()
    }

    /**
     * Returns the movement of the pointer since the previous event, or [Offset.Zero]
     * if the change is consumed and consumption is not ignored.
     */
    @JvmStatic
    fun resolveOffset(
        change: PointerInputChange,
        shouldConsume: Boolean
    ): Offset = if (shouldConsume) {
        // When shouldConsume is true, consumption is ignored and the raw delta is always reported.
        change.position - change.previousPosition
    } else {
        // A change already consumed elsewhere reports no movement.
        if (change.isConsumed) {
            Offset.Zero
        } else {
            change.position - change.previousPosition
        }
    }

    /**
     * Adds [exception] as suppressed to [e] unless both are the same instance.
     */
    @JvmStatic
    fun addSuppressed(e: Throwable, exception: Throwable) {
        // Throwable.addSuppressed throws IllegalArgumentException on self-suppression.
        if (e !== exception) {
            e.addSuppressed(exception)
        }
    }

    /**
     * Binary search over the whole list, comparing elements with [compareValues].
     */
    @JvmStatic
    fun <T : Comparable<T>> binarySearch(
        list: ArrayList<T?>,
        key: T?
    ): Int {
        val toIndex: Int = list.size
        val size: Int = list.size
        if (toIndex < 0) {
            throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
        }
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }

        var low: Int = 0
        var high: Int = toIndex - 1

        // The list must be sorted ascending by compareValues, which puts null before any value.
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows Int.
            val mid: Int = (low + high).ushr(1)
            val cmp: Int = compareValues(list[mid], key)

            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        // When the key is not found, returns -(insertion point + 1), so the result is always
        // negative, e.g. -1 when the key sorts before every element.
        return -(low + 1)
    }

    /**
     * Packs two floats into one [Long], [a] in the high 32 bits.
     */
    @JvmStatic
    fun packFloatPair(
        a: Float,
        b: Float
    ): Long {
        val aBits = a.toBits().toLong()
        val bBits = b.toBits().toLong()

        // shl 32 pushes a's sign-extended bits out. The mask stops b's sign extension from
        // overwriting a, e.g. -1f has bits 0xBF800000.
        return aBits shl 32 or (bBits and 0xFFFFFFFF)
    }

    @JvmStatic
    fun <T> normalizeList(list: List<T>): List<T> = when (list.size) {
        0 -> emptyList()
        1 -> singletonListOf(list[0])
        else -> list
    }

    @JvmStatic
    fun byteToBoolean(byte: Byte): Boolean? = when (byte.toInt()) {
        0 -> false
        1 -> true
        else -> null
    }

    /**
     * Encodes a nullable boolean as 1, 0 or -1 for `null`.
     */
    @JvmStatic
    fun booleanToByte(value: Boolean?): Byte = when (value) {
        true -> 1
        false -> 0
        null -> -1
    }

    /**
     * True only on the event where the pointer goes down, not while it is held.
     */
    @JvmStatic
    fun isPressedOnly(change: PointerInputChange) = !change.previousPressed && change.pressed

    /**
     * True only on the event where the pointer goes up.
     */
    @JvmStatic
    fun isReleasedOnly(change: PointerInputChange) = change.previousPressed && !change.pressed

    /**
     * Returns a list with [element], or an empty list if it is `null`.
     */
    @JvmStatic
    fun <T : Any> listOfNonNull(element: T?): List<T> {
        return if (element != null) singletonListOf(element) else emptyList()
    }

    /**
     * Returns the middle of the overlap of the ranges ([start1], [end1]) and ([start2], [end2]).
     */
    @JvmStatic
    fun overlapMidpoint(start1: Double, end1: Double, start2: Double, end2: Double): Double {
        // min is the lower of the two upper ends. Example: (0,10) and (4,20) overlap on 4..10,
        // giving 7. Disjoint ranges give the middle of the gap.
        val min = Math.min(Math.max(start1, end1), Math.max(start2, end2))
        return (Math.max(Math.min(start1, end1), Math.min(start2, end2)) + min) / 2.0
    }

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = when {
        // ArrayList(Collection) copies, so the result does not share the vararg array.
        elements.isEmpty() -> ArrayList()
        else -> ArrayList(elements.asList())
    }

    @JvmStatic
    fun <T> newArrayList(vararg elements: T): ArrayList<T> = when {
        // Same as arrayListOf.
        elements.isEmpty() -> ArrayList()
        else -> ArrayList(elements.asList())
    }

    /**
     * Throws if any of the first [count] entries of [elements] is `null`.
     */
    @JvmStatic
    fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
        // A count above elements.size throws ArrayIndexOutOfBoundsException.
        for (index in 0 until count) {
            if (elements[index] == null) {
                throw NullPointerException("at index $index")
            }
        }
    }

    @JvmStatic
    fun isOutOfBounds(change: PointerInputChange, boundsSize: IntSize): Boolean {
        val position: Offset = change.position
        val positionX: Float = position.x
        val positionY: Float = position.y

        // Edges are inside: x == 0 or x == width is in bounds.
        return positionX < 0f || positionX > boundsSize.width ||
                positionY < 0f || positionY > boundsSize.height
    }

    /**
     * Like [isOutOfBounds], but touch pointers may leave the bounds by [slopSize].
     */
    @JvmStatic
    fun isOutsideBoundsWithSlop(change: PointerInputChange, boundsSize: IntSize, slopSize: Size): Boolean {
        // Only touch pointers get slop. Every other pointer type uses the exact bounds.
        if (change.type != PointerType.Touch) {
            return isOutOfBounds(change, boundsSize)
        }

        val position: Offset = change.position
        val positionX: Float = position.x
        val positionY: Float = position.y

        // Slop widens every side, e.g. width 100 and slop 8 accept x from -8 to 108.
        val slopEdLeft: Float = -slopSize.width
        val slopEdRight: Float = slopSize.width + boundsSize.width

        val slopEdTop: Float = -slopSize.height
        val slopEdBottom: Float = slopSize.height + boundsSize.height

        return positionX < slopEdLeft || positionX > slopEdRight ||
                positionY < slopEdTop || positionY > slopEdBottom
    }

    /**
     * Plays [list] together in [animatorSet], led by an empty animator as long as the longest one.
     */
    @JvmStatic
    fun playAnimatorsTogether(
        animatorSet: AnimatorSet,
        list: ArrayList<Animator>,
    ) {
        // An empty list yields a leader with 0 duration.
        var fullDuration = 0L

        val size: Int = list.size

        // Find the longest startDelay + duration.
        for (index in 0..<size) {
            val animator: Animator = list[index]

            // Example: delays 100 and 0 with durations 200 and 250 give 300.
            fullDuration = fullDuration.coerceAtLeast(
                minimumValue = animator.startDelay + animator.duration
            )
        }

        // An empty animator spanning that duration goes first in the list.
        val interpolator = ValueAnimator.ofInt(
            0,
            0
        )
        interpolator.duration = fullDuration
        // This mutates the caller's list, so calling twice adds two leaders.
        list.add(0, interpolator)
        animatorSet.playTogether(list)
    }

    /**
     * Returns -1 for an empty list.
     */
    @JvmStatic
    val <T> List<T>.lastIndex: Int
        get() = size - 1

    /**
     * Returns a read-only list with a single item.
     */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = Collections.singletonList(item)

    /**
     * Builds navigation options from the settings made by [optionsBuilder].
     */
    @JvmStatic
    fun buildOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions = navOptions(optionsBuilder)

    @JvmStatic
    fun throwIndexOverflow() {
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Parses a decimal unsigned long, allowing a leading '+'; returns `null` on bad input or overflow.
     */
    @JvmStatic
    fun String.parseULongOrNull(): ULong? {
        val length = this.length
        if (length == 0) {
            return null
        }

        val firstChar = this[0]
        val start: Int
        // A first char below '0' is accepted only as a '+' prefix followed by digits. "+" alone
        // and "-5" return null.
        if (firstChar < '0') {
            if (length == 1 || firstChar != '+') {
                return null
            }
            start = 1
        } else {
            start = 0
        }

        val radix = 10uL
        val initialLimit = 512409557603043100uL
        var limitBeforeMul = initialLimit
        var result = 0uL

        for (index in start until length) {
            // Character.digit also accepts non-ASCII Unicode digits, e.g. fullwidth '１' gives 1.
            val digit = Character.digit(this[index].code, 10)
            if (digit < 0) {
                return null
            }
            // While result stays at or below the limit, result * 10 cannot overflow. The limit is
            // raised once to ULong.MAX_VALUE / 10, and exceeding that returns null.
            if (result > limitBeforeMul) {
                if (limitBeforeMul != initialLimit) {
                    return null
                }
                limitBeforeMul = ULong.MAX_VALUE / radix
                if (result > limitBeforeMul) {
                    return null
                }
            }
            val multiplied = result * radix
            result = multiplied + digit.toUInt()
            // Adding the digit can still wrap, and a smaller sum reveals it, e.g.
            // "18446744073709551616" returns null.
            if (result < multiplied) {
                return null
            }
        }
        return result
    }
}
