/*
 * Adapts a FolderDao to the FolderDataSource interface by converting between FolderRow database
 * rows and the Folder model. Reads turn rows into Folder objects, and writes build a FolderRow
 * from a Folder field by field. The counted-folder flow pairs each row with the size of its point
 * list. Count, delete and setHidden pass straight to the dao.
 */
package app.datasources

import app.repositories.FolderDataSource
import app.folders.FolderDao
import app.folders.FolderRow
import app.map.model.Folder
import app.map.model.FolderWithPointsCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FolderDataSourceImpl(
    private val dao: FolderDao,
) : FolderDataSource {

    // Each folder row with the number of points it holds
    override val folderCountFlow: Flow<List<FolderWithPointsCount>> = dao.folderCounts().map { folders ->
        folders.map { (row, points) ->
            FolderWithPointsCount(
                folder = Folder(
                    id = row.id,
                    title = row.title,
                    icon = row.icon,
                    visible = row.visible,
                    color = row.color,
                    colorName = row.colorName,
                ),
                pointsCount = points.size,
            )
        }
    }

    override suspend fun count(): Int {
        return dao.count()
    }

    override suspend fun delete(id: Long) {
        dao.delete(id)
    }

    /**
     * Builds the same FolderRow as update, so a new Folder field must be copied here, in update,
     * in getById and in the flow mapping.
     */
    override suspend fun insert(folder: Folder) {
        dao.insert(
            FolderRow(
                id = folder.id,
                title = folder.title,
                icon = folder.icon,
                visible = folder.visible,
                color = folder.color,
                colorName = folder.colorName,
            )
        )
    }

    override suspend fun getById(id: Long): Folder? {
        // If the dao finds no row for this id, the result is null and no Folder is built.
        return dao.getById(id)?.let {
            Folder(
                id = it.id,
                title = it.title,
                icon = it.icon,
                visible = it.visible,
                color = it.color,
                colorName = it.colorName,
            )
        }
    }

    override suspend fun update(folder: Folder) {
        dao.update(
            FolderRow(
                id = folder.id,
                title = folder.title,
                icon = folder.icon,
                visible = folder.visible,
                color = folder.color,
                colorName = folder.colorName,
            )
        )
    }

    /**
     * Sends only the id and the flag to the dao, without building a row.
     */
    override suspend fun setHidden(id: Long, isHidden: Boolean) {
        dao.setHidden(id, isHidden)
    }
}
