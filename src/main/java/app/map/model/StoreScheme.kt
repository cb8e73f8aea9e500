/*
 * Describes a stored scheme file with its bounds, layer settings and download state.
 */
package app.map.model

/**
 * sort is overridden here but is not passed to the LocalScheme constructor.
 */
data class StoreScheme(
    override val id: String,
    override val title: String,
    val image: String,
    val water: String,
    override var display: Boolean = true,
    override val pathToFile: String,
    val fileVersion: String,
    val north: Double,
    val south: Double,
    val west: Double,
    val east: Double,
    override val sort: Int = 0,
    override val transparency: Float = 0.0f,
    var downloadingProgress: TaskState = TaskState.Canceled,
    val isUpdateAvailable: Boolean = false
) : LocalScheme(id, title, display, pathToFile, transparency) {


    /**
     * Setting display also changes this data class's equals and hashCode.
     */
    override fun show() {
        display = true
    }
}
