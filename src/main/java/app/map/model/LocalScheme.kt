/*
 * Base for map schemes kept in files; equality and hashing use only pathToFile, so schemes with
 * the same file match regardless of their other fields.
 */
package app.map.model

abstract class LocalScheme(
    open val id: String,
    open val title: String,
    open var display: Boolean,
    open val pathToFile: String,
    open val transparency: Float,
) {
    open val sort = 0
    var selected = false
    val isDisplay: Boolean get() = display
    open fun show() {
        display = true
    }

    override fun equals(other: Any?) = pathToFile == (other as LocalScheme).pathToFile

    override fun hashCode(): Int {
        return pathToFile.hashCode()
    }
}
