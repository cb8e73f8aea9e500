/*
 * Converts each emitted TrackEntity list, element by element, into Track models by copying id,
 * creation date, name, color, visible and isLive in constructor order.
 */
package app.datasources

import app.map.model.Track
import app.tracks.TrackEntity
import kotlinx.coroutines.flow.FlowCollector

class TrackListFlowCollector(private val collector: FlowCollector<List<Track>>)
    : FlowCollector<List<TrackEntity>> {
    override suspend fun emit(value: List<TrackEntity>) {
        collector.emit(value.map { track ->
            track.run {
                Track(id, creationDate, name, color, visible, isLive)
            }
        })
    }
}
