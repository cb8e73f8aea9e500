/*
 * Implements the points port over a PointDao, converting between stored PointEntity rows and
 * domain Point values. Writes and one-shot reads delegate straight to the DAO as suspend calls.
 * Observing methods return flow wrappers that convert each emission through this class's extension
 * functions. The all-points, visible-points and points-with-folders wrappers and the count flow
 * are built once at construction and returned on every call, while per-folder flows are built
 * fresh for each call.
 */
package app.datasources

import app.folders.FolderRow
import app.map.model.PointWithFolderName
import app.points.PointDao
import app.points.PointEntity
import app.repositories.PointsStatsPort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.Point

class PointsDataSourceImpl(
    private val dao: PointDao
) : PointsStatsPort {

    /**
     * Passing this during construction works because the wrappers only call its conversion
     * functions when collected, after construction has finished.
     */
    private val pointsFlow = PointsListFlow(dao.observeAllPoints(), this)
    private val altPointsFlow = PointsListAltFlow(dao.observeVisiblePoints(), this)
    private val countFlow = dao.getPointCount()
    private val folderPointsFlow = PointsByFolderFlow(dao.observePointsWithFolders(), this)

    override suspend fun updatePointDetails(pointId: Long, name: String, description: String) {
        dao.updatePointDetails(pointId, name, description)
    }

    override suspend fun countPoints(folderId: Long): Int {
        return dao.countPoints(folderId)
    }

    override fun getCountFlow(): Flow<Int> {
        return countFlow
    }

    override suspend fun insertPoint(point: Point) {
        dao.insertPoint(point.toEntity())
    }

    override suspend fun deleteAllPoints() {
        dao.deleteAll()
    }

    override suspend fun updatePoint(point: Point) {
        dao.updatePoint(point.toEntity())
    }

    override suspend fun getAllPoints(): List<Point> {
        return dao.observeAllPointsOnce().toPoints()
    }

    override fun getPointsInFolder(folderId: Long): Flow<List<PointWithFolderName>> {
         // A new wrapper is created on each call, so each folder id gets its own DAO query flow.
         return FolderPointsFlow(dao.observePointsInFolder(folderId), this)
    }

    override fun getPointsFlow(): PointsListFlow {
        return pointsFlow
    }

    override suspend fun deletePoints(points: List<Point>) {
        // The entity conversion and the DAO delete both run on the IO dispatcher, whatever
        // dispatcher the caller is on.
        withContext(Dispatchers.IO) {
            dao.deletePoints(points.map { it.toEntity() })
        }
    }

    override suspend fun deletePoint(id: Long) {
        dao.deletePointById(id)
    }

    override fun getFolderPointsFlow(): PointsByFolderFlow {
        return folderPointsFlow
    }

    override fun getPointsListAltFlow(): PointsListAltFlow {
        return altPointsFlow
    }

    override suspend fun getPoint(existingPointId: Long): Point? {
        // Returns null when the DAO finds no row for the id.
        return dao.getPointById(existingPointId)?.toPoint()
    }

    /**
     * Copies fields one to one; a field added to either type must also be added here and in
     * toEntity, or it will not carry over.
     */
    fun PointEntity.toPoint() =
        Point(
            id = id,
            longitude = longitude,
            latitude = latitude,
            name = name,
            description = description,
            colorName = colorName,
            color = color,
            icon = icon,
            creationDate = creationDate,
            folderId = folderId,
            visible = visible,
            imagePath = imagePath
        )

    fun Point.toEntity() =
        PointEntity(
            id = id,
            longitude = longitude,
            latitude = latitude,
            name = name,
            description = description,
            colorName = colorName,
            color = color,
            icon = icon,
            creationDate = creationDate,
            folderId = folderId,
            visible = visible,
            imagePath = imagePath
        )

    fun List<PointEntity>.toPoints()= this.map {
        it.toPoint()
    }

    // A point without a folder row gets an empty folder name.
    fun Map<PointEntity, List<FolderRow>>.toPointsByFolder() = this.map {
        // Keeps the map's iteration order and uses only the first folder row's title, so a point
        // with rows titled A and B gets folder name A.
        PointWithFolderName(
            point = it.key.toPoint(),
            folderName = if (it.value.isNotEmpty()) it.value.first().title else ""
        )
    }
}
