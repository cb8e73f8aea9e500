package app.point

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.map.overlay.TileOverlayManager
import app.map.tiles.OsmTileProvider
import O3.v_2

class PointMapFragment : M3.h_2() {
    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share this
     * PointViewModel.
     */
    val viewModel by viewModels<PointViewModel>(ownerProducer = {
        requireParentFragment()
    })

    val settings by lazy {
        A6.f_2.s(this).a(null, OsmTileProvider::class, null) as OsmTileProvider
    }

    var markerOverlay: TileOverlayManager? = null

    var activeMarker: v_2? = null

    /**
     * References are cleared before super so nothing outlives the destroyed view.
     */
    override fun onDestroyView() {
        markerOverlay = null

        activeMarker?.a()
        activeMarker = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b(MapReadyCallback(this))
    }
}
