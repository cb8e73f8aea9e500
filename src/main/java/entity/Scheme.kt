package entity

/**
 * Row of the schemes-db table `schemes`: a scheme from the store saved on the device.
 */
data class Scheme(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val image: String,
    @JvmField val water: String,
    @JvmField val display: Boolean,
    @JvmField val pathToFile: String,
    @JvmField val fileVersion: String,
    @JvmField val north: Double,
    @JvmField val south: Double,
    @JvmField val west: Double,
    @JvmField val east: Double,
    @JvmField val sort: Int,
    @JvmField val transparency: Float,
    @JvmField val isUpdateAvailable: Boolean,
)
