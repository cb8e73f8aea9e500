/*
 * Wraps a flow of stored point lists so that collectors receive domain Point lists, converting
 * each emission with the data source's toPoints. Each collect subscribes to the source anew.
 * PointsDataSourceImpl builds it over the visible-points query.
 */
package app.datasources

import app.points.PointEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obtavia.domain.models.Point

class PointsListAltFlow(
    private val sourceFlow: Flow<List<PointEntity>>,
    private val map: PointsDataSourceImpl
) : Flow<List<Point>> {

    class PointsListAltCollector(
        private val collector: FlowCollector<List<Point>>,
        private val map: PointsDataSourceImpl
    ): FlowCollector<List<PointEntity>> {
        override suspend fun emit(value: List<PointEntity>) {
            collector.emit(map.run { value.toPoints() })
        }
    }
    override suspend fun collect(collector: FlowCollector<List<Point>>) {
        sourceFlow.collect(PointsListAltCollector(collector, map))
    }
}
