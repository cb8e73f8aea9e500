/*
 * Exposes a flow of TrackWithPointsEntity lists as TrackWithPoints lists; collecting it subscribes
 * to the source and maps each list through TrackPointsFlowCollector.
 */
package app.datasources

import app.map.model.TrackWithPoints
import app.tracks.TrackWithPointsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackPointsFlow(private val source: Flow<List<TrackWithPointsEntity>>) : Flow<List<TrackWithPoints>> {
    override suspend fun collect(collector: FlowCollector<List<TrackWithPoints>>) {
        source.collect(
            TrackPointsFlowCollector(collector)
        )
    }
}
