/*
 * Passes each emitted track list downstream, keeping only tracks whose name contains the query,
 * ignoring case; an empty query keeps all.
 */
package tracks

import app.map.model.Track
import kotlinx.coroutines.flow.FlowCollector

class FilterTracksCollector(
    private val downstream: FlowCollector<List<Track>>,
    private val query: String,
) : FlowCollector<List<Track>> {
    override suspend fun emit(value: List<Track>) {
        downstream.emit(
            value.filter { track ->
                track.name.lowercase().contains(query.lowercase())
            }
        )
    }
}
