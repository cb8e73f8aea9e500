package ru.obtavia.app.ui.fragments.map

import databinding.MapBinding
import databinding.OverlayBinding

import analytics.AnalyticsScreen

import app.map.layers.AppUpdateInfoMapper
import app.map.layers.TileSourceProvider

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.clicks.MapDelegate
import app.clicks.ConnectedCallback

import app.map.BaseMapFragment
import app.map.MapListenerBinder
import app.map.FollowLocationRef
import app.map.MapOverlayUpdater
import app.map.MainNavigationHandler
import app.map.PointHideHandler
import app.map.PointShowHandler
import app.map.RequestPermissionsRef
import app.map.RecStateCollector
import app.map.MapEventObserver

import app.map.codec.MapStateCodec

import app.map.helper.OverlayHelper

import app.map.icons.MarkerIcon

import app.map.model.MapEvent
import app.map.model.MapItem

import app.map.overlay.OverlayManager

import app.location2.OsmDroidLocationProvider

import app.map2.TileSourceRegistry

import app.support.utils.CompatUtils
import app.support.utils.PermissionResultHandler

import app.types.AbstractCodec

import ru.obtavia.domain.models.Point

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch

import n9.e_2
import n9.n_2

import org.osmdroid.config.Configuration
import org.osmdroid.views.CustomZoomButtonsController

class OsmMapFragment : BaseMapFragment() {

    private var _b: MapBinding? = null
    private var overlayBind: OverlayBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, which clears _b.
     */
    private val b get() = _b!!

    private var manager: MapDelegate? = null
    private var ms: AbstractCodec? = null
    private var locOverlay: AppUpdateInfoMapper? = null
    private var helper: OverlayHelper? = null
    private var provider: TileSourceProvider? = null

    /**
     * osmdroid draws overlays in list order, so moving them to the end puts them on top. Overlays
     * not already in the list are left out.
     */
    private val eventHandler = OverlayManager(
        onMarkerClick = { marker -> onMapItemClick(marker.relatedObject as MapItem?) },
        onTrackClick = { polyline -> onMapItemClick(polyline.relatedObject as MapItem?) },
        mapViewProvider = { b.mapView },
        onDataReady = {
            // Оверлей местоположения и масштабная линейка должны оставаться поверх остальных
            val overlaysNow = b.mapView.overlays
            val desired = listOfNotNull(
                overlaysNow.filterIsInstance<AppUpdateInfoMapper>().firstOrNull(),
                overlaysNow.filterIsInstance<n_2>().firstOrNull()
            )
            b.mapView.overlays.apply { desired.forEach { if (contains(it)) { remove(it); add(it) } } }
        }
    )

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * fragment reaches STARTED.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this))

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = MapBinding.inflate(inflater)
        overlayBind = OverlayBinding.bind(b.root)
        return b.root
    }

    /**
     * Teardown order matters: the view-model state is reset through manager before manager is
     * dropped, and the binding is cleared last.
     */
    override fun onDestroyView() {
        b.mapView.W.d = null
        eventHandler.release()
        ms = null
        manager?.let { delegate ->
            val viewModel = delegate.viewModel
            viewModel.selectItem(null)
            // The old pending point (possibly null) is sent with PointReleased after the field is
            // cleared.
            val state = viewModel.mapState
            val point = state.pendingPoint
            state.pendingPoint = null
            viewModel.mapEvents.value = MapEvent.PointReleased(point)
        }
        manager = null
        locOverlay = null; helper = null; provider = null; overlayBind = null; _b = null
        super.onDestroyView()
    }

    override fun onPause() { super.onPause(); manager?.pause(); b.mapView.onPause() }
    override fun onResume() {
        super.onResume()
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "OSM Карта")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, AnalyticsScreen::class.java.simpleName)
        }
        b.mapView.onResume()
    }

    override fun getNavigator(): AbstractCodec? = ms
    override fun getPointSheet(): MapDelegate? = manager
    override fun getBinding(): OverlayBinding = overlayBind!!
    override fun getInitialPoint(): Point {
        // Maps the overlay's centre pixel to a geo point. For example, a 1080x1920 view gives
        // pixel (540, 960), with integer division.
        val mp = b.mapView.projection.fromPixels(overlayBind!!.root.width / 2, overlayBind!!.root.height / 2, null, false)
        return Point(mp.latitude, mp.longitude)
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        b.mapView.apply {
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            setMultiTouchControls(true)
        }
        setupControls()
        mapViewModel.mapTypeLiveData.observe(viewLifecycleOwner) { mt ->
            mt?.let { m ->
                val tile = TileSourceRegistry.forMapType(m)
                b.mapView.setTileSource(tile)
                // A null zoom counts as 0 and never triggers. toInt truncates, so 19.7 against a
                // maximum of 19 does not trigger either.
                if ((mapViewModel.mapState.zoom?.toInt() ?: 0) > tile.maximumZoomLevel) {
                    viewLifecycleOwner.lifecycleScope.d(ZoomLimitTask(this@OsmMapFragment, tile))
                }
            }
        }
        provider = TileSourceProvider()
        locOverlay = AppUpdateInfoMapper(
            OsmDroidLocationProvider(
                MapListenerBinder(mapViewModel.locationSource),
                mapViewModel.headingSource
            ),
            b.mapView
        )
        // Настройки osmdroid из общих SharedPreferences приложения
        val configuration = Configuration.getInstance()
        val appContext = requireActivity().applicationContext
        val pfts = requireActivity().applicationContext
        // packageName + "_preferences" is the file name of the app's default SharedPreferences.
        val prefs = pfts.getSharedPreferences(pfts.packageName + "_preferences", Context.MODE_PRIVATE)
        configuration.load(appContext, prefs)
        // Set after load so this value wins over anything load applied.
        configuration.tileDownloadThreads = 4

        val overlays = b.mapView.overlays
        // Added before the scale bar so the scale bar draws above it.
        overlays.add(e_2(provider))

        val scaleBar = n_2(b.mapView)
        scaleBar.r = true
        scaleBar.j = -1.0
        // dp to px, truncated. At density 2.0, 16 dp gives 32 px and 56 dp gives 112 px.
        val xOffset = CompatUtils.dpToPx(16).toInt()
        val yOffset = CompatUtils.dpToPx(56).toInt()
        scaleBar.c = xOffset
        scaleBar.d = yOffset
        overlays.add(scaleBar)

        b.mapView.overlayManager.tilesOverlay.apply {
            // Tiles that are still loading show nothing instead of a grey grid.
            setLoadingBackgroundColor(Color.TRANSPARENT)
            setLoadingLineColor(Color.TRANSPARENT)
        }

        mapViewModel.overlaysLiveData.observe(viewLifecycleOwner, MapOverlayUpdater(this))

        val bridge = MapStateCodec { b.mapView }
        mainViewModel.navigation.observe(viewLifecycleOwner, MainNavigationHandler(this))
        // Must be assigned before MapDelegate is built, because its constructor call dereferences
        // ms.
        ms = bridge

        // контроллер карты
        manager = MapDelegate(
            host = eventHandler,
            lifecycleOwner = viewLifecycleOwner,
            navigator = ms!!,
            mapFragmentBinding = overlayBind!!,
            mapViewModel = mapViewModel,
            callbacks = ConnectedCallback(PointShowHandler(this), PointHideHandler(this), 10.0, false)
        )

        viewLifecycleOwner.lifecycleScope.launch(block = RecStateCollector(this))

        manager?.onFollowModeChanged = FollowLocationRef(this)
        manager?.onNeedLocationPermission = RequestPermissionsRef(this)
        // Started only after both callbacks are set, so start runs with them in place.
        manager?.start()

        mapViewModel.routePointsLiveData.observe(viewLifecycleOwner) { route ->
            manager?.let { delegate ->
                if (route.isNotEmpty()) delegate.overlayManager.showRoute(route)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Re-runs each time the view returns to RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (mapViewModel.isLocationMarkerEnabled()) refreshLocationMarker()
            }
        }

        // distinctUntilChanged skips rebuilding the marker when the same type is re-emitted.
        mapViewModel.markerTypeLiveData.distinctUntilChanged().observe(viewLifecycleOwner) {
            refreshLocationMarker()
        }
        mapViewModel.isRecCarLiveData.observe(viewLifecycleOwner, MapEventObserver(this))
    }

    fun refreshLocationMarker() {
        val iconRes = MarkerIcon.resourceFor(mapViewModel.markerTypeLiveData.value)
        // Removed and re-added so the overlay is never listed twice and ends up drawn last.
        if (b.mapView.overlays.contains(locOverlay)) b.mapView.overlays.remove(locOverlay)
        val overlays = b.mapView.overlays
        locOverlay?.apply {
            k()
            setPersonIcon(ContextCompat.getDrawable(requireContext(), iconRes)?.toBitmap())
            // An anchor of (0.5, 0.5) centres the icon on the location.
            setPersonAnchor(0.5F, 0.5F)
            setDirectionIcon(ContextCompat.getDrawable(requireContext(), iconRes)?.toBitmap())
            setDirectionAnchor(0.5F, 0.5F)
        }
        overlays.add(locOverlay)
    }
}
