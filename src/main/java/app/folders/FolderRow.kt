package app.folders

/**
 * Row of the points-db table `folders`; id is the column folderId.
 */
data class FolderRow(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val icon: String,
    @JvmField val visible: Boolean,
    @JvmField val color: Int,
    @JvmField val colorName: String,
)
