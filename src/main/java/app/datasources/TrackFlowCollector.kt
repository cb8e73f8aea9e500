/*
 * Forwards each nullable entity downstream after toTrackWithPoints conversion; a null entity skips
 * the mapper and passes through as null.
 */
package app.datasources

import app.map.model.TrackWithPoints
import app.mappers.toTrackWithPoints
import app.tracks.TrackWithPointsEntity
import kotlinx.coroutines.flow.FlowCollector

class TrackFlowCollector(private val collector: FlowCollector<TrackWithPoints?>)
    : FlowCollector<TrackWithPointsEntity?> {
    override suspend fun emit(value: TrackWithPointsEntity?) {
        collector.emit(value?.toTrackWithPoints())
    }
}
