/*
 * Hosts a Google Maps map for one track: onCreate reads the track id from the arguments, the map
 * is requested asynchronously while the view is created, and TrackViewModel is shared with the
 * parent fragment. The overlay-related references are nulled in onDestroyView so they do not
 * outlive the view.
 */
package tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.camera.MarkerController
import app.map.overlay.TileOverlayManager
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.SupportMapFragment
import app.map.tiles.OsmTileProvider
import org.koin.android.ext.android.get

class TrackDetailFragment : SupportMapFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var trackId: Long = 0L
    var adapter: TileOverlayManager? = null
    var markerController: MarkerController? = null
    var binding: TileOverlay? = null

    val viewModel by viewModels<TrackViewModel>(
        ownerProducer = { requireParentFragment() } // Расшарить с родительским фрагментом
    )

    /**
     * Resolved from Koin on first access only; SYNCHRONIZED makes concurrent first reads share one
     * instance.
     */
    val mapService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OsmTileProvider>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without arguments, and a missing
        // track_id key yields 0.
        trackId = requireArguments().getLong("track_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Requested before the map view is built; the callback receives this fragment.
        getMapAsync(MapReadyCallback(this))

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        adapter = null
        markerController = null
        binding = null

        super.onDestroyView()
    }

}
