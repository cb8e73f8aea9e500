package ru.obtavia.app.ui.fragments.map

import android.os.Bundle
import android.os.RemoteException
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.util.DelegatingHandler
import app.util.DispatchingCallback
import app.types.AbstractCodec
import com.github.pengrad.mapscaleview.MapScaleView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import googlemaps.GoogleMapFragmentAdapter
import kotlinx.coroutines.launch
import listeners.CameraIdleCallback
import listeners.CameraMoveCallback
import listeners.ScreenNameTag
import app.location2.GoogleMapLocationSource
import mapcontrol.MapCameraSettings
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
import ru.obtavia.app.R
import ru.obtavia.app.databinding.GoogleMapBinding
import ru.obtavia.app.databinding.OverlayBinding
import ru.obtavia.domain.models.Point
import app.map.model.PointSelection
import app.map.tiles.OsmTileProvider

/**
 * Map screen backed by a MapView. Each fragment lifecycle call is forwarded to the map view's
 * lifecycle helper, and the route and point controllers are built only once the map is ready.
 */
class GoogleMapFragment : RouteFragment() {
    private var binding: GoogleMapBinding? = null
    private var mapBinding: OverlayBinding? = null
    private var mapController: MapDelegate? = null
    private var mapState: AbstractCodec? = null
    private var locationOverlay: TileOverlayManager? = null
    private var googleMap: M3.a_2? = null
    private var mapListener: O3.v_2? = null

    private val osmTileProvider: OsmTileProvider by inject()

    private val permissionLauncher2 = registerForActivityResult(e.g_2(), DispatchingCallback(this, 6))

    override fun getNavigator(): AbstractCodec? = mapState

    override fun getPointSheet(): MapDelegate? = mapController

    override fun getBinding(): OverlayBinding = mapBinding!!

    /**
     * Returns the center of the visible region, or null before setupMap has run. Latitude is the
     * plain mean. For west 170 and east -170, east becomes 190, so the longitude is (190 + 170) /
     * 2 = 180.
     */
    override fun getInitialPoint(): Point? {
        val googleMap = googleMap
        if (googleMap == null) return null
        val projection = googleMap.d()
        val visibleRegion = try {
            (projection.b as N3.e_2).w0()
        } catch (e: RemoteException) {
            // A RemoteException is rethrown rather than returning a partial point.
            throw O3.p_2(e)
        }
        val bounds = visibleRegion.e
        val southwest = bounds.southwest
        val northeast = bounds.northeast
        val latitude = (southwest.latitude + northeast.latitude) / 2.0
        val west = southwest.longitude
        val east = northeast.longitude
        // Center longitude, taking a visible region across the antimeridian into account
        val longitude = ((if (west <= east) east else east + 360.0) + west) / 2.0
        val center = LatLng(latitude, longitude)
        return Point(longitude = center.longitude, latitude = center.latitude)
    }

    /**
     * Receives the ready map. Observers use viewLifecycleOwner, so they stop at onDestroyView. The
     * order of steps matters because later steps dereference earlier fields with !!.
     */
    fun setupMap(googleMap: M3.a_2) {
        this.googleMap = googleMap

        getMapViewModel().mapTypeLiveData.observe(viewLifecycleOwner, Observer(MapTypeObserver(this)))

        this.googleMap?.let { map ->
            val settings = map.e()
            try {
                (settings.b as N3.f_2).z0()
            } catch (e: RemoteException) {
                throw O3.p_2(e)
            }
            settings.g()
            settings.f()
        }

        this.googleMap?.let { map ->
            map.e().g()
            val callback = CameraMoveCallback(this, 5)
            try {
                map.a.a0(M3.i_2(callback))
            } catch (e: RemoteException) {
                throw O3.p_2(e)
            }
        }

        this.googleMap?.let { map ->
            map.e().g()
            val callback = CameraIdleCallback(this, 5)
            try {
                map.a.u0(M3.s_2(callback))
            } catch (e: RemoteException) {
                throw O3.p_2(e)
            }
        }

        this.googleMap?.f(DelegatingHandler(this))

        getMapViewModel().navigationView.observe(viewLifecycleOwner, Observer(ToggleMyLocation(this)))

        // Must be assigned before MapDelegate is built, because it is passed with !!.
        locationOverlay = TileOverlayManager(googleMap, requireContext())
        val adapter = GoogleMapFragmentAdapter(googleMap)

        routeViewModel.value.navigation.observe(
            viewLifecycleOwner,
            Observer(RouteStateHandler(this))
        )

        // Also read with !! by the MapDelegate constructor below, so this assignment has to come
        // first.
        mapState = adapter

        mapController = MapDelegate(
            locationOverlay!!,
            viewLifecycleOwner,
            mapState!!,
            mapBinding!!,
            getMapViewModel(),
            MapCameraSettings(
                GoogleMapUiListener(this@GoogleMapFragment),
                GoogleMapEventBridge(this@GoogleMapFragment),
                18.0f,
                true
            )
        )

        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = RecStateCollector(this, null))

        // Assigned before start() so the listener is already in place when the controller starts.
        mapController?.permissionRequestListener = PermissionRequestRef(this)
        mapController?.start()

        getMapViewModel().points.observe(viewLifecycleOwner, Observer(PointsObserver(this)))

        with(mapBinding!!.scaleView) {
            d = MapScaleView.a_2.METERS_ONLY
            a()
        }

        // The view model's flag decides this. enableMyLocation does nothing while no map is set.
        if (getMapViewModel().isMyLocationEnabled()) {
            enableMyLocation()
        }

        getMapViewModel().mapEvents.observe(viewLifecycleOwner, Observer(MapEventObserver(this)))
    }

    /**
     * Returns silently before the map is ready.
     */
    fun enableMyLocation() {
        val googleMap = googleMap ?: return
        val locationSource = GoogleMapLocationSource(getMapViewModel().userLocation)
        try {
            googleMap.a.d1(M3.t_2(locationSource))
        } catch (e: RemoteException) {
            throw O3.p_2(e)
        }
    }

    /**
     * The scale depends on both zoom and latitude, because meters per pixel shrink away from the
     * equator. It is skipped while no map is set.
     */
    fun updateScaleFromCamera() {
        val cameraPosition = googleMap?.c()
        if (cameraPosition == null) return
        val zoom = cameraPosition.b
        val latitude = cameraPosition.target.latitude
        with(mapBinding!!.scaleView) {
            a.c = zoom
            a.d = latitude
            a()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent because the fragment returns the view itself. A missing
        // map_view fails fast with its resource name.
        val view = layoutInflater.inflate(R.layout.google_map, null, false)
        val layout = view as FrameLayout
        val mapView = W.g_2.j(view, R.id.map_view) as MapView?
        if (mapView == null) {
            val resourceName = view.resources.getResourceName(R.id.map_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = GoogleMapBinding(layout, mapView)
        mapBinding = OverlayBinding.bind(layout)
        return binding!!.root
    }

    /**
     * When a map exists, the selected point is cleared first. The cleared point is emitted as
     * Empty so observers learn what was deselected. All references are then dropped so nothing
     * holds the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (googleMap != null) {
            locationOverlay?.clear()
            mapController?.let { mapDelegate ->
                val controller = mapDelegate.viewModel
                controller.selectPoint(null)
                val selection = controller.startupAction
                val state = controller.initialState
                val selected = state.selectedPoint
                state.selectedPoint = null
                selection.k(PointSelection.Empty(selected))
            }
        }
        locationOverlay = null
        mapState = null
        googleMap = null
        // Teardown is forwarded to the map view whether or not its delegate exists yet.
        val lifecycleHelper = binding!!.mapView.a
        val delegate = lifecycleHelper.a
        if (delegate != null) {
            delegate.t()
        } else {
            lifecycleHelper.c(1)
        }
        mapController = null
        mapBinding = null
        binding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.a.a?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        val lifecycleHelper = binding!!.mapView.a
        val delegate = lifecycleHelper.a
        if (delegate != null) {
            delegate.r()
        } else {
            lifecycleHelper.c(5)
        }
        // The controller is stopped only if setupMap ran, since it exists only then.
        if (googleMap != null) {
            mapController?.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        val lifecycleHelper = binding!!.mapView.a
        lifecycleHelper.d(null, z3.k_2(lifecycleHelper))
        // Logs a screen_view event. screen_name is a human-readable label.
        val analytics = K4.a_2.a()
        val bundle = Bundle()
        bundle.putString("screen_name", "Google Карта")
        bundle.putString("screen_class", ScreenNameTag::class.java.simpleName)
        analytics.a(bundle, "screen_view")
    }

    /**
     * Saves the map view's state into outState so it can be restored in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mapView = view?.findViewById<MapView>(R.id.map_view)
        if (mapView != null) {
            val lifecycleHelper = mapView.a
            val delegate = lifecycleHelper.a
            if (delegate != null) {
                delegate.s(outState)
            } else {
                lifecycleHelper.b?.let { outState.putAll(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val lifecycleHelper = binding!!.mapView.a
        lifecycleHelper.d(null, z3.j_2(lifecycleHelper))
        val callback = MapReadyListener(this)
        val mapView = binding!!.mapView
        // Must run on the main thread.
        s3.m_2.e("getMapAsync() must be called on the main thread")
        val mapHelper = mapView.a
        val delegate = mapHelper.a
        // When the delegate already exists, the ready callback is registered immediately.
        if (delegate != null) {
            try {
                (delegate as M3.m_2).b.A(M3.l_2(callback))
            } catch (e: RemoteException) {
                throw O3.p_2(e)
            }
        } else {
            // The map is not created yet; the callback runs once it is
            mapHelper.i.add(callback)
        }
    }

    /**
     * The map view gets the saved state before anything else.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapView = binding!!.mapView
        val lifecycleHelper = mapView.a
        val bundle = savedInstanceState
        // Creating the map view is allowed to bypass the current thread policy
        val strictMode = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder(strictMode).permitAll().build()
        )
        // The finally block restores the previous policy even if creation throws.
        try {
            lifecycleHelper.d(bundle, z3.g_2(lifecycleHelper, bundle))
            if (lifecycleHelper.a == null) {
                z3.a_2.b(mapView)
            }
        } finally {
            StrictMode.setThreadPolicy(strictMode)
        }
        // Called after the map view is created so listeners can rely on it.
        setupListeners()
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }
}
