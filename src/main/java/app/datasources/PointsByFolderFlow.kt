/*
 * Maps a flow of points keyed to their folder rows into lists of points with folder names, using
 * the data source's toPointsByFolder. The data source holds a single instance built over its
 * points-with-folders query. Every collect call starts a fresh collection of that source.
 */
package app.datasources

import app.folders.FolderRow
import app.map.model.PointWithFolderName
import app.points.PointEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PointsByFolderFlow(
    private val sourceFlow: Flow<Map<PointEntity, List<FolderRow>>>,
    private val map: PointsDataSourceImpl
) : Flow<List<PointWithFolderName>> {

    class PointsByFolderCollector(
        private val collector: FlowCollector<List<PointWithFolderName>>,
        private val map: PointsDataSourceImpl
    ): FlowCollector<Map<PointEntity, List<FolderRow>>> {
        override suspend fun emit(value: Map<PointEntity, List<FolderRow>>) {
            // An empty upstream map yields an empty list, which is still emitted downstream.
            val pointsWithFolder = map.run { value.toPointsByFolder() }
            collector.emit(pointsWithFolder)
        }
    }
    override suspend fun collect(collector: FlowCollector<List<PointWithFolderName>>) {
        sourceFlow.collect(PointsByFolderCollector(collector, map))
    }
}
