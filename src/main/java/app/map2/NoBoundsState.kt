/*
 * SchemeState variant holding a scheme title, printed as NoBounds(schemeTitle=...).
 */
package app.map2

data class NoBoundsState(val schemeTitle: String) : SchemeState.Sealed() {
    override fun toString(): String = "NoBounds(schemeTitle=$schemeTitle)"
}
