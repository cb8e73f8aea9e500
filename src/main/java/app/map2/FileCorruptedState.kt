/*
 * SchemeState variant holding a scheme title, printed as FileCorrupted(schemeTitle=...).
 */
package app.map2

data class FileCorruptedState(val schemeTitle: String) : SchemeState.Sealed() {
    override fun toString(): String = "FileCorrupted(schemeTitle=$schemeTitle)"
}
