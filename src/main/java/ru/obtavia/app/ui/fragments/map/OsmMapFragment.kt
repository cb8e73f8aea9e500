/*
 * Hosts an osmdroid map screen: it builds the map view and its overlays, restores the camera, and
 * hands map interaction to a MapDelegate that the overrides expose through getPointSheet,
 * getNavigator and getBinding. Views and helpers are created in onCreateView and onViewCreated and
 * all cleared in onDestroyView, so the non-null accessors work only between those calls.
 * View-model LiveData and flows drive the tile source, the route line and the location marker,
 * while the OverlayManager keeps the location and scale overlays drawn last. MapStateCodec must be
 * assigned to ms before MapDelegate is built, since the delegate takes it with a non-null
 * assertion.
 */
package ru.obtavia.app.ui.fragments.map

import ru.obtavia.app.databinding.MapBinding
import ru.obtavia.app.databinding.OverlayBinding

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
import app.map.MapDialogAction
import app.map.RequestPermissionsRef
import app.map.RouteStateHandler
import app.map.LastKnownLocationRef
import app.map.RecStateCollector
import app.map.MapEventObserver

import app.map.codec.MapStateCodec

import app.map.helper.OverlayHelper

import app.ui.adapter.StyleSpinnerAdapter

import app.map.model.MapItem
import app.map.model.Coordinates
import app.map.model.LocationState

import app.map.overlay.OverlayManager

import app.location2.OsmDroidLocationProvider

import app.map2.TileSourceRegistry
import app.map2.showMeasureLine

import app.support.utils.CompatUtils
import app.support.utils.PermissionResultHandler

import app.types.AbstractCodec

import ru.obtavia.domain.models.Point

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.ScaleBarOverlay

import org.osmdroid.config.Configuration
import org.osmdroid.views.CustomZoomButtonsController

class OsmMapFragment : BaseMapFragment() {

    var mapBinding: MapBinding? = null
    private var overlayBind: OverlayBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because mapBinding is set and
     * cleared there.
     */
    private val b get() = mapBinding!!

    var mapController: MapDelegate? = null
    private var ms: AbstractCodec? = null
    var locationOverlay: AppUpdateInfoMapper? = null
    var overlayHelper: OverlayHelper? = null
    private var provider: TileSourceProvider? = null

    /**
     * On each data load the first location overlay and the first scale bar are removed and
     * re-added at the end of the list, so osmdroid draws them over the newly added markers and
     * tracks; one that is not in the list is skipped. A click reaches onItemSelected only when the
     * relatedObject, cast to MapItem, is non-null.
     */
    private val eventHandler = OverlayManager(
        mapViewProvider = { b.mapView },
        onDataReady = {
            // Оверлей местоположения и масштабная линейка должны оставаться поверх остальных
            val overlaysNow = b.mapView.overlays
            val desired = listOfNotNull(
                overlaysNow.filterIsInstance<AppUpdateInfoMapper>().firstOrNull(),
                overlaysNow.filterIsInstance<ScaleBarOverlay>().firstOrNull()
            )
            b.mapView.overlays.apply { desired.forEach { if (contains(it)) { remove(it); add(it) } } }
        },
        onMarkerClick = { marker -> (marker.relatedObject as MapItem?)?.let { onItemSelected(it) } },
        onTrackClick = { polyline -> (polyline.relatedObject as MapItem?)?.let { onItemSelected(it) } }
    )

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; results go to PermissionResultHandler.
     */
    val permissionLauncher3: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this))

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        mapBinding = MapBinding.inflate(inflater)
        // The overlay binding is bound onto the map binding's root, so both bindings share one
        // view hierarchy.
        overlayBind = OverlayBinding.bind(b.root)
        return b.root
    }

    override fun onDestroyView() {
        b.mapView.onDetach()
        eventHandler.release()
        ms = null
        // Before the delegate is dropped, the selection is cleared and the selected point is taken
        // out of savedParams and posted as PointReleased, which carries null when no point was
        // selected.
        mapController?.let { delegate ->
            val viewModel = delegate.viewModel
            viewModel.selectItem(null)
            val state = viewModel.savedParams
            val point = state.selectedPoint
            state.selectedPoint = null
            viewModel.mapEvents.value = MapDialogAction.PointReleased(point)
        }
        mapController = null
        // All view-bound objects are cleared before super, so none outlive this view; the next
        // view creation rebuilds them in onViewCreated.
        locationOverlay = null; overlayHelper = null; provider = null; overlayBind = null; mapBinding = null
        super.onDestroyView()
    }

    /**
     * The delegate is paused before the map view itself.
     */
    override fun onPause() { super.onPause(); mapController?.pause(); b.mapView.onPause() }
    override fun onResume() {
        super.onResume()
        // A screen view is logged on every resume, not only the first.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "OSM Карта")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, OsmMapFragment::class.java.simpleName)
        }
        b.mapView.onResume()
    }

    override fun getNavigator(): AbstractCodec? = ms
    override fun getPointSheet(): MapDelegate? = mapController
    override fun getBinding(): OverlayBinding = overlayBind!!
    override fun getInitialPoint(): Point {
        // Unprojects the centre pixel of the overlay root; a 1080×1920 root gives pixel (540,
        // 960), whose latitude and longitude become the Point.
        val mp = b.mapView.projection.fromPixels(overlayBind!!.root.width / 2, overlayBind!!.root.height / 2, null, false)
        return Point(latitude = mp.latitude, longitude = mp.longitude)
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        b.mapView.apply {
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            setMultiTouchControls(true)
        }
        setupListeners()
        mapViewModel.mapTypeLiveData.observe(viewLifecycleOwner) { mt ->
            mt?.let { m ->
                val tile = TileSourceRegistry.getTileSource(m)
                b.mapView.setTileSource(tile)
                // The saved zoom is truncated to Int, with null counting as 0; a saved 19.6
                // becomes 19, so against a tile source with maximum 18 ZoomLimitTask runs once
                // resumed, while 18.9 against 18 does not.
                if ((mapViewModel.savedParams.zoom?.toInt() ?: 0) > tile.maximumZoomLevel) {
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed(ZoomLimitTask(this@OsmMapFragment, tile))
                }
            }
        }
        provider = TileSourceProvider()
        locationOverlay = AppUpdateInfoMapper(
            OsmDroidLocationProvider(
                LastKnownLocationRef(mapViewModel.dataSources),
                mapViewModel.locationStateFlow
            ),
            b.mapView
        )
        // Настройки osmdroid из общих SharedPreferences приложения
        val configuration = Configuration.getInstance()
        val appContext = requireActivity().applicationContext
        val pfts = requireActivity().applicationContext
        // Android names the default shared preferences file package name plus "_preferences", so
        // osmdroid reads the app's own settings file.
        val prefs = pfts.getSharedPreferences(pfts.packageName + "_preferences", Context.MODE_PRIVATE)
        configuration.load(appContext, prefs)
        // Set after load, so this value overrides any thread count the preferences held.
        configuration.tileDownloadThreads = 4

        val overlays = b.mapView.overlays
        // Added first, so it lies beneath every overlay added later; map events it receives go to
        // provider.
        overlays.add(MapEventsOverlay(provider))

        val scaleBar = ScaleBarOverlay(b.mapView)
        scaleBar.setAlignBottom(true)
        val xOffset = CompatUtils.dpToPx(16).toInt()
        val yOffset = CompatUtils.dpToPx(56).toInt()
        // The scale bar sits 16 dp from the side and 56 dp above the bottom, converted to pixels.
        scaleBar.setScaleBarOffset(xOffset, yOffset)
        overlays.add(scaleBar)

        b.mapView.overlayManager.tilesOverlay.apply {
            // Tiles still loading show the map background instead of a grid pattern.
            setLoadingBackgroundColor(Color.TRANSPARENT)
            setLoadingLineColor(Color.TRANSPARENT)
        }

        mapViewModel.gestureRotationEnabledLiveData.observe(viewLifecycleOwner, MapOverlayUpdater(this))

        val bridge = MapStateCodec { b.mapView }
        routeViewModel.navigation.observe(viewLifecycleOwner, RouteStateHandler(this))
        // Assigned here so the MapDelegate built below can read ms with a non-null assertion.
        ms = bridge
        // The camera comes back where the map paused: the position MapDelegate.captureState kept,
        // else the one the settings hold from the last run (BaseMainActivity.onPause).
        val saved = mapViewModel.savedParams
        val centre = (saved.mapPosition as? LocationState.Exist)?.point ?: mapViewModel.settingsRepository.getMapCenter()
        bridge.moveCamera(Coordinates(centre.latitude, centre.longitude), saved.zoom ?: mapViewModel.settingsRepository.getZoom())
        // Scheme markers are placed only inside the view, which has its size once the map is laid out.
        b.mapView.addOnFirstLayoutListener { _, _, _, _, _ -> mapViewModel.schemeMarkersRefresh.tryEmit(Unit) }

        // контроллер карты
        mapController = MapDelegate(
            eventHandler,
            viewLifecycleOwner,
            ms!!,
            overlayBind!!,
            mapViewModel,
            ConnectedCallback(provider!!, MapListenerBinder(this), 10.0, false)
        )

        // The collection is cancelled with the view lifecycle scope when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { RecStateCollector(this@OsmMapFragment).collect() }

        // Both callbacks are attached before start(), so they are in place when the delegate
        // begins.
        mapController?.onFollowModeChanged = FollowLocationRef(this)
        mapController?.onNeedLocationPermission = RequestPermissionsRef(this)
        mapController?.start()

        // An empty route draws nothing and leaves any earlier measure line as it is.
        mapViewModel.routePointsLiveData.observe(viewLifecycleOwner) { route ->
            mapController?.let { delegate ->
                if (route.isNotEmpty()) delegate.mapDrawer.showMeasureLine(route)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view returns to RESUMED, so the marker is re-added
            // after every pause while the marker setting is enabled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (mapViewModel.isLocationMarkerEnabled()) refreshLocationMarker()
            }
        }

        // distinctUntilChanged drops repeated marker types; unlike the resume path, this observer
        // refreshes without checking isLocationMarkerEnabled.
        mapViewModel.markerTypeLiveData.distinctUntilChanged().observe(viewLifecycleOwner) {
            refreshLocationMarker()
        }
        mapViewModel.mapEvents.observe(viewLifecycleOwner, MapEventObserver(this))
    }

    /**
     * Removes the location overlay and adds it back at the end of the list, so it draws above all
     * others with icons rebuilt from the current marker type; repeated calls never leave two
     * copies in the list.
     */
    fun refreshLocationMarker() {
        val iconRes = StyleSpinnerAdapter.StyleIcons.iconResource(mapViewModel.markerTypeLiveData.value)
        if (b.mapView.overlays.contains(locationOverlay)) b.mapView.overlays.remove(locationOverlay)
        val overlays = b.mapView.overlays
        locationOverlay?.apply {
            // Enabled once: enabling again would stop and restart the provider's collection.
            if (!isMyLocationEnabled) enableMyLocation()
            // Person and direction icons use the same drawable, each anchored at its centre.
            setPersonIcon(ContextCompat.getDrawable(requireContext(), iconRes)?.toBitmap())
            setPersonAnchor(0.5F, 0.5F)
            setDirectionIcon(ContextCompat.getDrawable(requireContext(), iconRes)?.toBitmap())
            setDirectionAnchor(0.5F, 0.5F)
        }
        overlays.add(locationOverlay)
    }
}
