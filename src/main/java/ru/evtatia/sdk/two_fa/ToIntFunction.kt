/*
 * Returns its argument unchanged; used as a slide offset, that is the full width.
 */
package ru.evtatia.sdk.two_fa

internal object ToIntFunction : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
