/*
 * Filters a points list: a filter held in a MutableStateFlow is combined with the repository's
 * points-with-folder-names flow, and each setter replaces the filter with a copy that has one
 * field changed. Point and folder edits go to top-level coroutine functions or straight to the
 * repositories, and the selected point is kept in a plain field.
 */
package app.points2

import androidx.lifecycle.ViewModel
import app.gpx.ColorOption
import app.gpx.PointGpxFileProcessor
import app.map.model.Folder
import app.map.model.SavedMapParams
import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PointRepository
import java.util.Date
import ru.obtavia.domain.models.Point
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PointsViewModel(
    val pointRepository: PointRepository,
    val folderRepository: CatalogRepository,
    val remoteRepository: FileRepository,
    val preferences: SavedMapParams,
    val resources: PointGpxFileProcessor
) : ViewModel() {

    val folders = folderRepository.getFoldersWithPointsCount()

    /** Export progress and outcome (the GPX processor's points states). */
    val messageEvent = resources.points
    /** Import progress and outcome (the GPX processor's events states). */
    val resultEvent = resources.events

    /**
     * Starts with every filter field null: no search and no date range, and, by the folder rule
     * below, only points whose folderId is -1.
     */
    val uiState = MutableStateFlow(
        Filter(null, null, null)
    )

    /**
     * Same object as uiState, not a read-only view, so writes through either name reach the same
     * filter.
     */
    val state = uiState

    var selectedIndex = -1

    /**
     * Re-runs all three filters over the whole list whenever either the points or the filter
     * emits; a point is shown only if it passes all three.
     */
    val pointsWithFolderNames = combine(
        pointRepository.getPointsWithFolderNames(),
        state
    ) { points, filter ->
        points
            .filter { filter.query == null || filter.query.isBlank() || it.point.name.contains(filter.query, true) }
            .filter {
                // A null folder keeps only points with folderId -1, not every point.
                if (filter.folder != null) it.point.folderId == filter.folder.id
                else it.point.folderId == -1L
            }
            .filter {
                // Inclusive at both ends in milliseconds: with start 1000 and end 2000, a point
                // created at 2000 is kept.
                if (filter.dateFilter == null) true
                else it.point.creationDate.time in filter.dateFilter.startDate.time .. filter.dateFilter.endDate.time
            }
    }

    suspend fun getDateFilter() : DateFilter {
        // A set date filter wins; otherwise the range spans all points, and each bound loads the
        // full list on its own.
        uiState.value.dateFilter?.let { return it }
        return DateFilter(
            getOldestPointDate(),
            getNewestPointDate()
        )
    }

    suspend fun getNewestPointDate() : Date {
        val allPoints = pointRepository.getAllPoints()
        // With no points, the current time is returned instead of calling maxBy on an empty list.
        return if (allPoints.isEmpty()) Date()
            else allPoints.maxBy { it.creationDate.time }.creationDate
    }
    suspend fun getOldestPointDate() : Date {
        val allPoints = pointRepository.getAllPoints()
        return if (allPoints.isEmpty()) Date()
            else allPoints.minBy { it.creationDate.time }.creationDate
    }
    fun setDateFilter(filter: DateFilter?) {
        // The copy keeps the query and folder; passing null removes the date limit.
        uiState.value = uiState.value.copy(
            dateFilter = filter
        )
    }
    suspend fun deleteAllPoints() = DeleteAllPointsCoroutine(this)

    suspend fun togglePointVisibility(point: Point) = TogglePointVisibilityCoroutine(this, point)()

    suspend fun changeFolder(points: List<Point>, folderId: Long) = ChangeFolderIdCoroutine(points, this, folderId)

    suspend fun setStartDate(date: Date) = SetStartDateCoroutine(this, date)()

    suspend fun setEndDate(date: Date) = SetEndDateCoroutine(this, date)()

    /** A new visible folder (the folder editor's save). */
    suspend fun createFolder(name: String, iconName: String, color: ColorOption) =
        folderRepository.insertFolder(Folder(0, name, iconName, true, color.argb, color.name))

    /** The folder of that id renamed and restyled (the folder editor's save). */
    suspend fun updateFolder(id: Long, name: String, iconName: String, color: ColorOption) {
        // An unknown id leaves everything unchanged.
        val folder = folderRepository.getFolder(id) ?: return
        folderRepository.updateFolder(folder.copy(title = name, icon = iconName, color = color.argb, colorName = color.name))
    }

    /** The point the list's point dialog acts on; null when none. */
    var selectedPoint: Point? = null

    /** Null clears the selection. */
    fun select(point: Point?) {
        selectedPoint = point
    }

    fun setSearchQuery(query: String?) {
        // A null or blank query matches every name; otherwise matching is a case-insensitive
        // substring test.
        uiState.value = uiState.value.copy(query = query)
    }
}
