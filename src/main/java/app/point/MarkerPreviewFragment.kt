/*
 * Shows an osmdroid map preview of the edited point, using the parent fragment's PointViewModel.
 * The map is held at zoom 15 with the tile source for the saved map type. Each non-null form-state
 * marker moves the camera to it and is handed to the overlay as a one-item list.
 */
package app.point

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.camera.MapController
import app.map2.TileSourceRegistry
import app.map.overlay.OverlayManager
import ru.obtavia.app.ui.base.BaseBindingFragment
import ru.obtavia.app.databinding.FragmentOsmMapMarkerPreviewBinding
import org.osmdroid.views.CustomZoomButtonsController

class MarkerPreviewFragment :
    BaseBindingFragment<FragmentOsmMapMarkerPreviewBinding>(FragmentOsmMapMarkerPreviewBinding::inflate) {
    /**
     * Scoped to the parent fragment so this preview observes the same form state the parent edits.
     */
    private val viewModel by viewModels<PointViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private val markerOverlay: OverlayManager = OverlayManager(mapViewProvider = { binding.map })

    private val previewPanel = MapController { binding.map }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.map.apply {
            // Equal min and max lock the zoom at 15.
            setMinZoomLevel(15.0)
            setMaxZoomLevel(15.0)
            setTileSource(TileSourceRegistry.getTileSource(viewModel.settings.getMapType()))
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

            overlays.add(BaseMapFragment())
        }

        viewModel.formState.observe(viewLifecycleOwner) { marker ->
            marker ?: return@observe

            previewPanel.moveCamera(marker.position)

            markerOverlay.updateOverlays(listOf(marker))
        }
    }
}
