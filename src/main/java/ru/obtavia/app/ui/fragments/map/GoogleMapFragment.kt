/*
 * Shows a Google map inside a MapView and connects it to the map and route view models.
 * onCreateView inflates the map layout with the overlay controls on top, and onViewCreated creates
 * the MapView. onStart forwards start and asks for the map asynchronously. setupMap takes the
 * GoogleMap, registers view-scoped observers and builds the overlay manager, adapter and
 * MapDelegate in the order each one needs. A non-null googleMap marks that setup has run for the
 * current view, and onStart, onPause and onDestroyView branch on it; the other callbacks forward
 * to the MapView.
 */
package ru.obtavia.app.ui.fragments.map

import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.util.DelegatingHandler
import app.util.DispatchingCallback
import app.types.AbstractCodec
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlay
import com.google.firebase.analytics.FirebaseAnalytics
import googlemaps.GoogleMapFragmentAdapter
import kotlinx.coroutines.launch
import app.location2.GoogleMapLocationSource
import app.clicks.ConnectedCallback
import app.clicks.MapDelegate
import app.map.GoogleMapEventBridge
import app.map.GoogleMapUiListener
import app.map.MapEventObserver
import app.map.MapReadyListener
import app.map.MapTypeObserver
import app.map.PermissionRequestRef
import app.map.PointsObserver
import app.map.RecStateCollector
import app.map.RouteFragment
import app.map.RouteStateHandler
import app.map.ToggleMyLocation
import org.koin.android.ext.android.inject
import app.map.overlay.TileOverlayManager
import ru.obtavia.app.databinding.GoogleMapBinding
import ru.obtavia.app.databinding.OverlayBinding
import ru.obtavia.domain.models.Point
import app.map.model.MapItem
import app.map.model.PointSelection
import app.map.tiles.OsmTileProvider

class GoogleMapFragment : RouteFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the many `!!` reads assume they run only
     * while the view exists.
     */
    private var binding: GoogleMapBinding? = null
    /**
     * getBinding dereferences this with `!!`, so it is valid only between onCreateView and
     * onDestroyView.
     */
    private var mapBinding: OverlayBinding? = null
    // Read by the map glue (points, bearing, ready callbacks), so not private.
    var mapController: MapDelegate? = null
    /**
     * Holds the GoogleMapFragmentAdapter from setupMap and is what getNavigator returns; null
     * before setup and after the view is destroyed.
     */
    private var mapState: AbstractCodec? = null
    private var locationOverlay: TileOverlayManager? = null
    /**
     * Non-null only after setupMap has run for the current view; onStart uses it to avoid
     * requesting a second map.
     */
    var googleMap: GoogleMap? = null
    // The OSM tile layer shown while the map type is Osm
    var mapListener: TileOverlay? = null

    /**
     * Resolved through Koin on the first access of its value, not when the fragment is built.
     */
    val dependencyLazy: Lazy<OsmTileProvider> = inject()

    /**
     * Registered as a field initializer, since activity-result launchers must be registered before
     * the fragment is created; the grant map is handed to DispatchingCallback.
     */
    val permissionLauncher2 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        DispatchingCallback(this, 6).onActivityResult(it)
    }

    override fun getNavigator(): AbstractCodec? = mapState

    override fun getPointSheet(): MapDelegate? = mapController

    override fun getBinding(): OverlayBinding = mapBinding!!

    override fun getInitialPoint(): Point? {
        val googleMap = googleMap
        if (googleMap == null) return null
        val visibleRegion = googleMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds
        val southwest = bounds.southwest
        val northeast = bounds.northeast
        // Latitude is the plain midpoint, since the visible region never wraps north to south.
        val latitude = (southwest.latitude + northeast.latitude) / 2.0
        val west = southwest.longitude
        val east = northeast.longitude
        // Center longitude, taking a visible region across the antimeridian into account
        val longitude = ((if (west <= east) east else east + 360.0) + west) / 2.0
        // Worked example: west 175, east -165 crosses the antimeridian, so east becomes 195 and
        // the midpoint is (195 + 175) / 2 = 185; LatLng wraps that to -175.
        val center = LatLng(latitude, longitude)
        return Point(longitude = center.longitude, latitude = center.latitude)
    }

    fun setupMap(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // so a new view's setupMap can register them again.
        mapViewModel.mapTypeLiveData.observe(viewLifecycleOwner, Observer(MapTypeObserver(this)))

        // The overlay has its own compass, location and zoom buttons.
        this.googleMap?.uiSettings?.apply {
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
        }

        // The scale follows the camera; MapDelegate's camera listeners (GoogleMapEventBridge)
        // keep updating it once they take over these listeners.
        this.googleMap?.setOnCameraMoveListener { updateScaleFromCamera() }
        this.googleMap?.setOnCameraIdleListener { updateScaleFromCamera() }

        this.googleMap?.setOnMapLoadedCallback(DelegatingHandler(this))

        // A tap on a point, scheme or track opens its dialog; the map item is the object's tag.
        this.googleMap?.setOnMarkerClickListener { marker ->
            (marker.tag as? MapItem)?.let { onItemSelected(it) }
            // Returning true consumes the click, so the map skips its default camera move and info
            // window.
            true
        }
        this.googleMap?.setOnPolylineClickListener { polyline ->
            (polyline.tag as? MapItem)?.let { onItemSelected(it) }
        }

        mapViewModel.navigationView.observe(viewLifecycleOwner, Observer(ToggleMyLocation(this)))

        // Built before MapDelegate, which receives it with `!!`; mapState is likewise assigned
        // before the constructor dereferences it.
        locationOverlay = TileOverlayManager(googleMap, requireContext())
        val adapter = GoogleMapFragmentAdapter(googleMap)

        routeViewModel.navigation.observe(
            viewLifecycleOwner,
            Observer(RouteStateHandler(this))
        )

        mapState = adapter

        mapController = MapDelegate(
            locationOverlay!!,
            viewLifecycleOwner,
            mapState!!,
            mapBinding!!,
            mapViewModel,
            ConnectedCallback(
                GoogleMapUiListener(this@GoogleMapFragment),
                GoogleMapEventBridge(this@GoogleMapFragment),
                18.0,
                true
            )
        )

        // Runs in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { RecStateCollector(this@GoogleMapFragment).collect() }

        // Assigned before start() so the permission request is already in place when the
        // controller starts.
        mapController?.onNeedLocationPermission = PermissionRequestRef(this)
        mapController?.start()

        mapViewModel.points.asLiveData().observe(viewLifecycleOwner, Observer(PointsObserver(this)))

        binding!!.scaleView.metersOnly()

        // The location source is attached only when the saved setting asks for the marker.
        if (mapViewModel.isLocationMarkerEnabled()) {
            enableMyLocation()
        }

        mapViewModel.mapEvents.observe(viewLifecycleOwner, Observer(MapEventObserver(this)))
    }

    fun enableMyLocation() {
        val googleMap = googleMap ?: return
        // Each call builds a new source from locationStateFlow and replaces whatever source the
        // map had.
        val locationSource = GoogleMapLocationSource(mapViewModel.locationStateFlow)
        googleMap.setLocationSource(locationSource)
    }

    /** The first full render: the scale bar gets its first camera. */
    fun onMapLoaded() = updateScaleFromCamera()

    /**
     * Does nothing until a map exists; otherwise the scale bar gets the camera zoom and the
     * latitude of its target.
     */
    fun updateScaleFromCamera() {
        val cameraPosition = googleMap?.cameraPosition
        if (cameraPosition == null) return
        val zoom = cameraPosition.zoom
        val latitude = cameraPosition.target.latitude
        binding?.scaleView?.update(zoom, latitude)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent because the fragment returns the view itself; the map
        // controls are added on top of the map.
        binding = GoogleMapBinding.inflate(inflater)
        // attachToRoot is true, so the controls become children of the map layout's root.
        mapBinding = OverlayBinding.inflate(inflater, binding!!.root, true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The selection is reset only if setup ran: the target point is cleared and the previously
        // selected point is passed on in PointSelection.Empty while the saved selection becomes
        // null.
        if (googleMap != null) {
            locationOverlay?.clear()
            mapController?.let { mapDelegate ->
                val controller = mapDelegate.viewModel
                controller.setTargetPoint(null)
                val state = controller.savedParams
                val selected = state.selectedPoint
                state.selectedPoint = null
                controller.startupAction.value = PointSelection.Empty(selected)
            }
        }
        locationOverlay = null
        mapState = null
        googleMap = null
        // Teardown is forwarded to the map view.
        binding!!.mapView.onDestroy()
        mapController = null
        mapBinding = null
        binding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding!!.mapView.onPause()
        // The controller is paused only if setupMap ran, since it exists only then.
        if (googleMap != null) {
            mapController?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
        // Each resume logs a screen_view event with the screen name and this class's simple name.
        val analytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        bundle.putString("screen_name", "Google Карта")
        bundle.putString("screen_class", GoogleMapFragment::class.java.simpleName)
        analytics.logEvent("screen_view", bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses safe calls because state can be saved while the fragment has no view, for example
        // on the back stack.
        binding?.mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val mapView = binding!!.mapView
        mapView.onStart()
        // Must run on the main thread; the callback runs once the map is created. Requested only
        // while this view has no map yet.
        if (googleMap == null) mapView.getMapAsync(MapReadyListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = binding!!.mapView
        // Creating the map view is allowed to bypass the current thread policy
        val strictMode = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder(strictMode).permitAll().build()
        )
        try {
            mapView.onCreate(savedInstanceState)
        } finally {
            StrictMode.setThreadPolicy(strictMode)
        }
        // Listeners are set up only after the MapView exists.
        setupListeners()
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }
}
