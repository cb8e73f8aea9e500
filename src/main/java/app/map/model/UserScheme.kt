/*
 * User scheme defaulting to displayed, sort 0 and zero transparency; as a data class it generates
 * equals and hashCode over all constructor fields, not only pathToFile.
 */
package app.map.model

data class UserScheme(
    override val id: String = "",
    override val title: String,
    override var display: Boolean = true,
    override val pathToFile: String,
    override val sort: Int = 0,
    override val transparency: Float = 0f
) : LocalScheme(id, title, display, pathToFile, transparency) {

    override fun show() {
        display = true
    }
}
