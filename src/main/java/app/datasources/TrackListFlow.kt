/*
 * Wraps a flow of TrackEntity lists so that collecting it yields Track lists, with each list
 * converted by TrackListFlowCollector.
 */
package app.datasources

import app.map.model.Track
import app.tracks.TrackEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackListFlow(private val source: Flow<List<TrackEntity>>) : Flow<List<Track>> {
    override suspend fun collect(collector: FlowCollector<List<Track>>) {
        source.collect(
            TrackListFlowCollector(collector)
        )
    }
}
