/*
 * Connects the map overlay's buttons, gestures and view-model streams to the map camera and
 * drawing layers. The constructor registers tap, long-tap, gesture and zoom callbacks on
 * eventSource. start() then binds the button listeners and begins observing LiveData and
 * coroutines in lifecycleOwner's scope. Mutable fields such as following, panelExpanded and
 * bearingPending are shared across these callbacks; for example, gestures set bearingPending and
 * updateBearing consumes it. pause() writes the camera and location into viewModel.savedParams,
 * and start() reads pointToFollow back from there.
 */
package app.clicks

import app.ui.listeners.PointClickListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ru.obtavia.app.databinding.OverlayBinding
import app.ui.listeners2.ClickDispatcher
import map.layers.MapLayers
import ui.DistanceFormatter.formatDistance
import geo.distanceBetween
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.types.AbstractCodec
import app.map.model.Coordinates
import app.map.model.LocationState
import app.map.model.QuickAction
import app.map2.showMeasureLine
import app.map.model.TrackWithPoints
import ru.obtavia.app.R
import ru.obtavia.app.services.TrackService
import ru.obtavia.domain.models.Point
import app.map.MapDialogAction
import app.map.MapViewModel
import app.map.MeasureState
import viewmodel.RotationMode

/**
 * Every observer and coroutine is tied to lifecycleOwner, so LiveData observers are removed and
 * lifecycleScope jobs are cancelled when that owner is destroyed.
 */
class MapDelegate(
    val mapDrawer: MapLayers,
    val lifecycleOwner: LifecycleOwner,
    val mapManager: AbstractCodec,
    val binding: OverlayBinding,
    val viewModel: MapViewModel,
    val eventSource: ConnectedCallback
) {
    /**
     * A gesture move sets this to true, and every updateBearing call resets it, so a bearing
     * change counts as a user rotation only if a gesture happened since the last check.
     */
    var bearingPending = false
    /**
     * The last bearing accepted as a gesture rotation; updateBearing compares the current value
     * against it.
     */
    var lastBearing: Float = 0F
    /**
     * While true, taps do not toggle the controls and the auto-hide step leaves them visible.
     */
    var following = false
    var activeDialog: Dialog? = null
    /**
     * True while the tools menu is open. toggleToolsMenu flips it, showRuler forces it to false,
     * and while it is true the controls are not auto-hidden.
     */
    var panelExpanded: Boolean = false
    /**
     * Typed as Number and starting at the Int 0, so the first zoom event passes the != check even
     * when its zoom is 0.0, because an Int never equals a Double.
     */
    var zoomLevel: Number = 0
    val pendingPoints = ArrayList<Coordinates>()
    /**
     * Holds the single show-then-hide coroutine; toggleMapButtonsVisibility cancels it before
     * starting a new one.
     */
    var visibilityJob: Job? = null
    var onNeedLocationPermission: ((Array<String>) -> Unit)? = null
    var onFollowModeChanged: ((Boolean) -> Unit)? = null
    // Tracks drawn so far, so each emission draws only the new ones
    val overlayCache = ArrayList<TrackWithPoints>()

    /**
     * The first toggle shows the controls and starts their five-second auto-hide.
     */
    init {
        toggleMapButtonsVisibility(binding)
        // Places the marker with its bottom centre on the pressed point: a 40×60 marker at screen
        // point (200, 300) goes to (180, 240). Then it asks for the point dialog.
        val onPointClick: (Coordinates) -> Unit = { pointCoordinates ->
            val screenPoint = mapManager.toScreenPoint(pointCoordinates)
            val marker = binding.pointMarker
            marker.x = screenPoint.x - marker.width / 2
            marker.y = screenPoint.y - marker.height
            marker.visibility = View.VISIBLE
            viewModel.mapEvents.value = MapDialogAction.ShowPointDialog(pointCoordinates)
        }
        eventSource.tapEvents.setOnLongTapListener(onPointClick)
        // Plain taps re-show the controls and restart the hide timer, but do nothing while
        // following.
        eventSource.tapEvents.setOnTapListener {
            if (!following) {
                toggleMapButtonsVisibility(binding)
            }
        }
        // Any gesture move turns off the GPS-follow status and flags that the next bearing change
        // came from the user.
        val onCameraChange = {
            viewModel.gpsStatus.value = false
            bearingPending = true
        }
        eventSource.cameraEvents.setOnGestureMoveListener(onCameraChange)
        // Acts only when the zoom actually changes, so repeated events at one zoom leave the
        // buttons and markers alone.
        eventSource.cameraEvents.setOnZoomChangeListener { canZoomIn, canZoomOut, zoom ->
            if (zoomLevel != zoom) {
                zoomLevel = zoom
                binding.btnZoomIn.isEnabled = canZoomIn
                binding.btnZoomOut.isEnabled = canZoomOut
                // Scheme markers are shown only inside the layers' zoom range.
                updateFollowMode(zoom)
            }
        }

        mapManager.prepareMapArtifacts()
        binding.btnPoint.setOnClickListener(PointClickListener(this, 3))
    }

    /**
     * Switches scheme markers and the quick action by zoom. Outside mapDrawer.zoomRange, it
     * removes the markers and hides the quick action. Inside, it requests a marker refresh without
     * suspending and republishes the current quick-action type.
     */
    fun updateFollowMode(value: Double) {
        if (!mapDrawer.zoomRange.contains(value)) {
            mapDrawer.removeSchemeMarkers()
            viewModel.quickActionVisible = false
        } else {
            viewModel.quickActionVisible = true
            viewModel.schemeMarkersRefresh.tryEmit(Unit)
            (viewModel.quickActionToShow as MutableLiveData<QuickAction?>).value =
                viewModel.quickActionTypeLiveData.value
        }
    }

    /**
     * The compass icon turns opposite to the map: a bearing of 90 gives an icon rotation of 270. A
     * null bearing moves the camera and leaves the icon unchanged.
     */
    fun setCameraPosition(position: Coordinates, bearing: Float?) {
        mapManager.moveCamera(position, bearing = bearing, animated = true)
        bearing?.let {
            binding.btnCompass.rotation = 360F-it
        }
    }

    fun getContext(): Context {
        return binding.root.context
    }

    /**
     * Reads the map's current bearing through getAnimationFraction. It updates the rotation mode
     * only when that value changed and a gesture is pending.
     */
    fun updateBearing() {
        val currentBearing = mapManager.getAnimationFraction()

        if (lastBearing != currentBearing) {
            if (bearingPending) {
                lastBearing = currentBearing
                // Карту повернули жестом: режим вращения переходит в "после жеста"
                viewModel.rotationModeStateView.value =
                    when (viewModel.rotationModeStateView.value) {
                        // A null mode is treated like fixed north. Modes already set by a gesture
                        // map to themselves.
                        null, RotationMode.SET_BY_FIXED_NORTH_BUTTON ->
                            RotationMode.SET_BY_GESTURE_AFTER_FIXED_NORTH
                        RotationMode.SET_BY_COMPASS_BUTTON ->
                            RotationMode.SET_BY_GESTURE_AFTER_COMPASS
                        RotationMode.SET_BY_GESTURE_AFTER_FIXED_NORTH ->
                            RotationMode.SET_BY_GESTURE_AFTER_FIXED_NORTH
                        RotationMode.SET_BY_GESTURE_AFTER_COMPASS ->
                            RotationMode.SET_BY_GESTURE_AFTER_COMPASS
                    }
            }
        }
        // Cleared on every call, so a bearing change with no gesture behind it never updates
        // lastBearing or the mode.
        bearingPending = false
    }

    fun bindListeners() {
        with(binding) {
            // Both zoom buttons share one listener type and differ only in the boolean flag.
            btnZoomIn.setOnClickListener(ZoomClickListener(this@MapDelegate, true))
            btnZoomOut.setOnClickListener(
                ZoomClickListener(this@MapDelegate, false)
            )
            // The record button starts or stops the track service; the tools button opens and
            // closes the tools menu.
            btnRecord.setOnClickListener { toggleTrackService() }
            btnTools.setOnClickListener { toggleToolsMenu() }
            btnScreen.setOnClickListener(
                ScreenClickListener(this@MapDelegate, 0)
            )
            btnDialog.setOnClickListener(DialogClickListener(this@MapDelegate, 0))
            btnMore.setOnClickListener(ClickDispatcher(this@MapDelegate, 1))
            btnLayers.setOnClickListener(
                ActionClickListener(this@MapDelegate, 0)
            )
            btnNavigation.setOnClickListener(NavClickListener(this@MapDelegate, 0))
            btnAction.setOnClickListener(
                ActionButtonClickListener(this@MapDelegate, 0)
            )
            btnCompass.setOnClickListener(
                ScreenClickListener(this@MapDelegate, 0)
            )
        }
        viewModel.apply {
            // Applied once and then cleared, so a later start does not re-target the point;
            // captureState writes it again on pause.
            savedParams.pointToFollow?.let {
                setTargetPoint(it)
                savedParams.pointToFollow = null
            }
            startupAction.observe(
                lifecycleOwner,
                MapCommandHandler(this@MapDelegate)
            )
            quickActionTypeLiveData.observe(
                lifecycleOwner,
                QuickActionHandler(this@MapDelegate)
            )
            markerTypeLiveData.observe(lifecycleOwner, MarkerTypeObserver)
            circleRulerTypeLiveData.observe(lifecycleOwner, CircleRulerObserver)
            mapTypeLiveData.observe(lifecycleOwner, MapTypeObserver)
            azimuthEnabledLiveData.observe(lifecycleOwner, AzimuthObserver)
            measureState.observe(
                lifecycleOwner,
                MeasureHandler(this@MapDelegate)
            )
            // Built once and called for each snackbar event.
            val messageHandler = MapMessageHandler(this@MapDelegate)
            snackbarEvents.observe(lifecycleOwner) { messageHandler(it) }
            // the overlays of a deleted point or of a hidden or deleted track go off the map
            errorEvents.observe(lifecycleOwner) { mapDrawer.removeOverlays(it) }
            rotationModeState.observe(
                lifecycleOwner,
                CompassIconUpdater(this@MapDelegate)
            )
        }
        // Each long-running observer gets its own coroutine, so none waits for another to finish.
        lifecycleOwner.lifecycleScope.launch {
            SchemeMarkersObserver(this@MapDelegate).observeSchemeMarkers()
        }
        lifecycleOwner.lifecycleScope.launch {
            MapStateObserver(this@MapDelegate).observeMapState()
        }
        viewModel.actionResult.observe(
            lifecycleOwner,
            ActionResultHandler(this@MapDelegate)
        )
        lifecycleOwner.lifecycleScope.launch {
            observeLocationState()
        }
        // If the view model is already measuring, ruler mode is re-entered with restored true,
        // which adds no extra point.
        if (viewModel.measureState.value is MeasureState.Measuring) showRuler(true)
    }

    /**
     * Saves the zoom, the map centre, the last known location and the follow state into
     * savedParams for later restoration.
     */
    fun captureState() {
        val mapCenter = mapManager.getCurrentRange()
        val zoom = mapManager.getCurrentNumber()

        with(viewModel) {
            savedParams.apply {
                this.zoom = zoom
                // Point's first parameter is its id, so the position is passed by name.
                mapPosition = LocationState.Exist(Point(longitude = mapCenter.longitude, latitude = mapCenter.latitude))
                // With no last known location, this stores LocationState.Empty instead.
                myLocation = locationSource.getLastKnownLocation()
                    ?.let {
                        LocationState.Exist(Point(longitude = it.longitude, latitude = it.latitude))
                    } ?: LocationState.Empty
                // A null gpsStatus counts as false.
                followLocationEnabled = gpsStatus.value == true
                pointToFollow = targetPoint.value
            }
        }
    }

    /**
     * Closing slides the menu down by its own height and sets it to GONE when the slide ends.
     * Opening makes it visible before sliding it back to 0.
     */
    fun toggleToolsMenu() {
        with(binding) {
            if (panelExpanded) {
                btnTools.setIconTintResource(R.color.md_theme_onSurface)
                toolsMenu.animate()
                    .translationY(toolsMenu.height.toFloat())
                    .withEndAction { toolsMenu.visibility = View.GONE }
                panelExpanded = false
            } else {
                btnTools.setIconTintResource(R.color.md_theme_primary)
                toolsMenu.visibility = View.VISIBLE
                toolsMenu.animate()
                    .translationY(0f)
                    .withStartAction { toolsMenu.visibility = View.VISIBLE }
                panelExpanded = true
            }
            // Restarts the controls timer; because panelExpanded is checked after the delay, an
            // open menu keeps the controls shown.
            toggleMapButtonsVisibility(binding)
        }
    }

    /**
     * With restored false, the map centre becomes a new route point. It then swaps the normal
     * controls for the ruler controls and installs a camera-move listener.
     */
    fun showRuler(restored: Boolean) {
        if (!restored) {
            val center = mapManager.getCurrentRange()
            viewModel.addRoutePoint(center)
        }
        binding.btnTools.setIconTintResource(R.color.md_theme_onSurface)
        binding.btnTools.setBackgroundResource(R.drawable.bg_fab_tool)
        panelExpanded = false
        binding.btnQuickAction.visibility = View.GONE
        binding.mapButtons.visibility = View.GONE
        binding.toolsMenu.visibility = View.GONE
        binding.rulerControllers.visibility = View.VISIBLE

        // При движении камеры пересчитываем расстояние от последней точки до центра карты
        eventSource.cameraEvents.setOnCameraMoveListener {
            val state = viewModel.measureState.value
            if (state is MeasureState.Measuring) {
                // last() throws on an empty list, so a Measuring state must always carry at least
                // one support point.
                val lastPoint = state.supportPoints.last()
                val center = mapManager.getCurrentRange()
                // Adds the stored distance to the live segment: a measured 1200 plus a 300 segment
                // to the centre shows 1500.
                val total = distanceBetween(lastPoint, center) + state.distance
                binding.rulerDistance.text = formatDistance(total, getContext())
                val segments = listOf(lastPoint, center)
                // Only the live segment from the last point to the centre is drawn here.
                mapDrawer.showMeasureLine(segments)
            }
        }
    }

    /**
     * The quick-action button mirrors the record icon only when it is configured as
     * START_REC_TRACK.
     */
    fun updateRecordButtonIcon(recording: Boolean) {
        val iconRes = if (recording) R.drawable.ic_stop_24 else R.drawable.ic_record_24
        binding.btnRecord.setIcon(ContextCompat.getDrawable(getContext(), iconRes))
        if (viewModel.quickActionTypeLiveData.value == QuickAction.START_REC_TRACK) {
            binding.btnQuickAction.setIconResource(iconRes)
        }
    }

    /**
     * Shows the controls with a fade-in if they are hidden, then hides them after five seconds.
     * Cancelling the previous job restarts the countdown, so taps at 0 s and 3 s hide the controls
     * at 8 s.
     */
    fun toggleMapButtonsVisibility(binding: OverlayBinding) {
        visibilityJob?.takeIf { it.isActive }?.cancel()
        visibilityJob = lifecycleOwner.lifecycleScope.launch {
            if (binding.mapButtons.visibility != View.VISIBLE) {
                val animationIn = AlphaAnimation(0f, 1f).apply {
                    duration = 350
                }
                binding.mapButtons.visibility = View.VISIBLE
                binding.zoomControls.startAnimation(animationIn)
                binding.btnAction.startAnimation(animationIn)
                binding.btnTools.startAnimation(animationIn)
                // The quick-action button appears only when a quick action is configured.
                if (viewModel.quickActionTypeLiveData.value != QuickAction.NONE_ACTION) {
                    binding.btnQuickAction.visibility = View.VISIBLE
                    binding.btnQuickAction.startAnimation(animationIn)
                }
            }

            // Ждем 5 секунд
            delay(5000)

            // Не скрываем, если меню инструментов открыто
            if (!panelExpanded && !following) {
                // Скрываем управление
                val animationOut = AlphaAnimation(1f, 0f).apply {
                    duration = 350
                }
                // Reached only when the tools menu is closed and follow mode is off; otherwise the
                // controls stay visible until the next toggle.
                binding.zoomControls.startAnimation(animationOut)
                binding.btnAction.startAnimation(animationOut)
                binding.btnTools.startAnimation(animationOut)
                if (viewModel.quickActionTypeLiveData.value != QuickAction.NONE_ACTION) {
                    binding.btnQuickAction.startAnimation(animationOut)
                    binding.btnQuickAction.visibility = View.GONE
                }
                binding.mapButtons.visibility = View.GONE
            }

            // Cleared at the end, so a finished job is not kept around for the next cancel check.
            visibilityJob = null
        }
    }

    /** Binds the controls and starts observing; the fragment sets its callbacks first. */
    fun start() = bindListeners()

    /** Saves the camera and location state when the screen pauses. */
    fun pause() = captureState()

    /** The ruler's point button: the map centre becomes the ruler's next point. */
    fun select() = showRuler(false)

    /** Hides the long-press marker. */
    fun close() {
        binding.pointMarker.visibility = View.GONE
    }

    /** Hiding the map controls (the tools' ruler button, the ruler quick action) starts the ruler at the map centre. */
    fun setMapControlsVisible(visible: Boolean) {
        if (visible) binding.mapButtons.visibility = View.VISIBLE else showRuler(false)
    }

    /**
     * Sends the CMD_TOGGLE_STATE action; TrackService decides whether this starts or stops
     * recording. As a foreground-service start, it requires the service to call startForeground
     * promptly.
     */
    fun toggleTrackService() {
        val intent = Intent(getContext(), TrackService::class.java).apply {
            action = "CMD_TOGGLE_STATE"
        }
        ContextCompat.startForegroundService(getContext(), intent)
    }
}
