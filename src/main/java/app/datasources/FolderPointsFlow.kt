/*
 * Turns a flow of points keyed to their folder rows into a flow of lists of points with folder
 * names. Each upstream map goes through the data source's toPointsByFolder. Nothing runs until
 * collect is called, and each collect subscribes to the source anew.
 */
package app.datasources

import app.folders.FolderRow
import app.map.model.PointWithFolderName
import app.points.PointEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderPointsFlow(
    private val sourceFlow: Flow<Map<PointEntity, List<FolderRow>>>,
    private val map: PointsDataSourceImpl
) : Flow<List<PointWithFolderName>> {

    class FolderPointsCollector(
        private val collector: FlowCollector<List<PointWithFolderName>>,
        private val map: PointsDataSourceImpl
    ): FlowCollector<Map<PointEntity, List<FolderRow>>> {
        override suspend fun emit(value: Map<PointEntity, List<FolderRow>>) {
            // Conversion runs once per upstream emission, on the collecting coroutine, before the
            // list goes downstream.
            collector.emit(map.run { value.toPointsByFolder() })
        }
    }
    override suspend fun collect(collector: FlowCollector<List<PointWithFolderName>>) {
        sourceFlow.collect(FolderPointsCollector(collector, map))
    }
}
