package app.map.model

/**
 * The bounds stay here. LocalScheme receives only id, title, display, path and transparency.
 */
data class StoreScheme(
    private val id: String,
    private val title: String,
    private val image: String,
    private val water: String,
    private var display: Boolean = true,
    private val pathToFile: String,
    private val fileVersion: String,
    private val north: Double,
    private val south: Double,
    private val west: Double,
    private val east: Double,
    private val sort: Int = 0,
    private val transparency: Float = 0.0f,
    var downloadingProgress: TaskState = TaskState.Canceled,
    private val isUpdateAvailable: Boolean = false
) : LocalScheme(id, title, display, pathToFile, transparency) {

    override fun getTitle(): String = title

    override fun getId(): String = id

    override fun getTransparency(): Float = transparency

    override fun isDisplay() = display

    override fun getSort(): Int = sort

    override fun getPathToFile(): String = pathToFile

    /**
     * This is the only place display changes, and nothing here sets it back to false.
     */
    override fun markDisplayed() {
        display = true
    }
}
