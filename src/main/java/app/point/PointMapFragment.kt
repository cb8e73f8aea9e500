/*
 * Hosts the Google map for a point, sharing PointViewModel with its parent fragment. Once the map
 * is ready, MapReadyCallback sets markerOverlay and activeMarker, and onDestroyView removes and
 * clears them.
 */
package app.point

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.map.overlay.TileOverlayManager
import app.map.tiles.OsmTileProvider
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.TileOverlay
import org.koin.android.ext.android.get

class PointMapFragment : SupportMapFragment() {
    val viewModel by viewModels<PointViewModel>(ownerProducer = {
        requireParentFragment()
    })

    val settings by lazy {
        get<OsmTileProvider>()
    }

    var markerOverlay: TileOverlayManager? = null

    var activeMarker: TileOverlay? = null

    override fun onDestroyView() {
        markerOverlay = null

        // Takes the OSM tile overlay off the map before the reference is dropped.
        activeMarker?.remove()
        activeMarker = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMapAsync(MapReadyCallback(this))
    }
}
