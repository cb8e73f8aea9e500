/*
 * Forwards any checked-state change to the adapter's onTrackCheckedChange for one fixed track,
 * ignoring the new checked value.
 */
package tracks

import android.widget.CompoundButton
import app.map.model.Track

class TrackCheckedListener(private val adapter: TrackAdapter, private val track: Track): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.onTrackCheckedChange(track)
    }
}
