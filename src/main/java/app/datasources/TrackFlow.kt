/*
 * Adapts a flow of nullable track entities into a flow of nullable TrackWithPoints, converting
 * each emission through TrackFlowCollector on collection.
 */
package app.datasources

import app.map.model.TrackWithPoints
import app.tracks.TrackWithPointsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackFlow(private val source: Flow<TrackWithPointsEntity?>) : Flow<TrackWithPoints?> {
    override suspend fun collect(collector: FlowCollector<TrackWithPoints?>) {
        source.collect(
            TrackFlowCollector(collector)
        )
    }
}
