/*
 * Returns the arithmetic negation of its argument, e.g. 40 becomes -40.
 */
package ru.evtatia.sdk.two_fa

internal object NegateIntFunction : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
