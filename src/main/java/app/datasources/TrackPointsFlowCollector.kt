/*
 * Maps each emitted entity list with toTrackWithPoints and emits the result downstream, keeping
 * order, so an empty list arrives empty.
 */
package app.datasources

import app.map.model.TrackWithPoints
import app.mappers.toTrackWithPoints
import app.tracks.TrackWithPointsEntity
import kotlinx.coroutines.flow.FlowCollector

class TrackPointsFlowCollector(private val collector: FlowCollector<List<TrackWithPoints>>) : FlowCollector<List<TrackWithPointsEntity>>
{
    override suspend fun emit(value: List<TrackWithPointsEntity>) {
        collector.emit(value.map { trackWithPointsEntity -> trackWithPointsEntity.toTrackWithPoints() })
    }
}
