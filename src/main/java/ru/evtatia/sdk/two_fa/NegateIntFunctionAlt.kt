/*
 * Maps a value to its negative, e.g. 250 to -250; Int.MIN_VALUE maps to itself.
 */
package ru.evtatia.sdk.two_fa

internal object NegateIntFunctionAlt : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
