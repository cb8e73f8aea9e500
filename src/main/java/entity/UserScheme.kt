package entity

/**
 * Row of the schemes-db table `userSchemes`: a scheme file the user imported; id 0 lets SQLite
 * assign one.
 */
data class UserScheme(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val display: Boolean,
    @JvmField val pathToFile: String,
    @JvmField val sort: Int,
    @JvmField val transparency: Float,
)
