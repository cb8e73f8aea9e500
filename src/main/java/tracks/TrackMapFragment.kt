/*
 * Shows one track on an osmdroid MapView inside a view-binding fragment. onCreate reads the track
 * id. onViewCreated then builds the camera controller and the overlay manager, configures the map
 * and asks the shared TrackViewModel for the track bounds. It then observes the view model's track
 * and camera LiveData: a loaded track is handed to TrackOverlays for drawing, and a MapViewport
 * camera state zooms the map to its bounds. The fragment forwards its pause and resume to the
 * MapView.
 */
package tracks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import ru.obtavia.app.ui.base.BaseBindingFragment
import app.camera.MapController
import app.map.model.PointSelection
import app.map.overlay.OverlayManager
import app.map.track.OverlayDelegate
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.ScaleBarOverlay
import app.map2.TrackOverlays
import ru.obtavia.app.databinding.FragmentTrackOsmMapBinding

class TrackMapFragment :
    BaseBindingFragment<FragmentTrackOsmMapBinding>(FragmentTrackOsmMapBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // --- Infrastructure ---
    private var trackId: Long = 0L
    /**
     * Scoped to the parent fragment, so siblings that request TrackViewModel the same way get the
     * same instance; requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel by viewModels<TrackViewModel>(ownerProducer = { requireParentFragment() })


    // --- Map Components ---
    private lateinit var mapDrawer: OverlayManager

    /**
     * lateinit: assigned at the start of onViewCreated, before the camera observer that uses it is
     * registered, so it must not be read earlier.
     */
    private lateinit var mapCameraController: MapController

    // Делегат оверлея, добавляемого на карту
    private val trackOverlay = OverlayDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackId = requireArguments().getLong("track_id")
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the MapView pauses and resumes together with the fragment.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    /**
     * Map setup lives here because binding is tied to the view; observers use viewLifecycleOwner,
     * so they are removed when the view is destroyed and added again on recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Инициализация контроллера камеры
        mapCameraController = MapController { binding.mapView }

        // Инициализация отрисовки
        mapDrawer = OverlayManager(
            mapViewProvider = { binding.mapView },
            onDataReady = {
                // Z-order: переносим линию трека и масштабную линейку наверх, линейку поверх линии
                val trackLine = binding.mapView.overlays
                    .filterIsInstance<Polyline>()
                    .firstOrNull()
                val markers = binding.mapView.overlays
                    .filterIsInstance<ScaleBarOverlay>()
                    .firstOrNull()
                listOf(trackLine, markers).forEach { overlay ->
                    if (overlay != null && binding.mapView.overlays.contains(overlay)) {
                        // Removing then re-adding moves the overlay to the end of the list, which
                        // draws last; the scale bar is handled after the line, so it ends up on top.
                        binding.mapView.overlays.remove(overlay)
                        binding.mapView.overlays.add(overlay)
                    }
                }
            }
        )
        // trackOverlay is handed to MapEventsOverlay as the receiver of map taps and long presses.
        binding.mapView.overlays.add(MapEventsOverlay(trackOverlay))
        binding.mapView.apply {
            // Отключаем multi-touch и повторение карты
            setMultiTouchControls(false)
            // With repetition off in both directions the world is drawn once instead of tiling.
            setHorizontalMapRepetitionEnabled(false)
            setVerticalMapRepetitionEnabled(false)
            setOnTouchListener(DefaultOnRotateGestureListener())
        }

        // Called on every view creation, so recreating the view starts a new bounds load for
        // trackId.
        viewModel.trackBounds(trackId)

        // Подписка на LiveData через viewLifecycleOwner (доступен в onViewCreated).
        viewModel.track.observe(viewLifecycleOwner) { full ->
            TrackOverlays.addTrackOverlays(mapDrawer, full!!)
        }
        // Only MapViewport states move the camera; any other PointSelection value, and null, is
        // ignored.
        viewModel.camera.observe(viewLifecycleOwner) { state ->
            if (state is PointSelection.MapViewport) {
                // Bounds are passed in south, north, west, east order, matching the viewport's
                // field names.
                mapCameraController.zoomToBounds(
                    state.south,
                    state.north,
                    state.west,
                    state.east,
                    72
                )
            }
        }
    }

}
