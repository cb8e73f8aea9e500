package app.map

import android.content.res.Resources
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.DataSources
import app.data.settings.LocationDataSource
import app.domain.repository.CatalogRepository
import app.domain.repository.FileRepository
import app.domain.repository.PaymentRepository
import app.domain.repository.PointRepository
import app.domain.repository.SessionRepository
import app.domain.repository.SettingsRepository
import app.domain.repository.TokenStorage
import app.domain.repository.TrackRepository
import app.map.model.CircleRulerType
import app.map.model.Coordinates
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.PointSelection
import app.map.model.QuickAction
import app.map.model.SavedMapParams
import app.map.model.Scheme
import app.map.tiles.TileDatabase
import app.map2.SchemeState
import domain.GpsState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import network.NetworkChecker
import ru.obtavia.domain.models.Point
import usecase.DownloadUseCase
import java.io.File

/**
 * The map screens' view model (also named map.MapViewModel and viewmodel.MapViewModel by callers),
 * built by MapViewModelDefinition. The map settings are read from and written to the settings
 * store; the map's jobs (the Job and Coroutine files beside it) run over the repositories held here.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MapViewModel(
    /** The schemes store (SessionRepository: store schemes are its "routes"). */
    val schemeRepository: SessionRepository,
    val tokenStorage: TokenStorage,
    val dataSources: DataSources,
    savedMapParams: SavedMapParams,
    val settingsRepository: SettingsRepository,
    val pointRepository: PointRepository,
    val networkChecker: NetworkChecker,
    val trackRepository: TrackRepository,
    val fileRepository: FileRepository,
    val catalogRepository: CatalogRepository,
    val paymentRepository: PaymentRepository,
    val downloadUseCase: DownloadUseCase,
) : ViewModel() {

    /** The settings store under the name the map settings dialog uses. */
    val mapSettingsRepository: SettingsRepository get() = settingsRepository

    val mapTypeLiveData: LiveData<MapType> = settingsRepository.getMapTypeFlow().asLiveData()
    val markerTypeLiveData: LiveData<MarkerType> = settingsRepository.getMarkerTypeFlow().asLiveData()
    val circleRulerTypeLiveData: LiveData<CircleRulerType> =
        settingsRepository.getCircleRulerTypeFlow().asLiveData()
    val quickActionTypeLiveData: LiveData<QuickAction> = settingsRepository.getQuickActionFlow().asLiveData()
    val gestureRotationEnabledLiveData: LiveData<Boolean> =
        settingsRepository.getGestureRotationEnabledFlow().asLiveData()
    val azimuthEnabledLiveData: LiveData<Boolean> = settingsRepository.getAzimuthEnabledFlow().asLiveData()

    /** The camera state kept across screens (position, zoom, follow mode, selected point). */
    val savedParams: SavedMapParams = savedMapParams

    /** The dialog events of the map, handled by MapEventObserver. */
    val mapEvents = MutableLiveData<MapDialogAction?>()

    /** Keys of overlays to take off the map (a deleted point or a hidden or deleted track). */
    val errorEvents = MutableLiveData<List<String>>()

    /** The location permission state, handled by ActionResultHandler. */
    val actionResult = MutableLiveData<PermissionState>()

    /** Camera commands: a viewport to show, or the selected point to return to. */
    val startupAction = MutableLiveData<PointSelection>()

    /** Messages about schemes (a scheme without bounds, an error) and the navigation toggle's notice. */
    val snackbarEvents = MutableLiveData<SchemeState>()

    /** The navigation toggle (the my-location button); the map's tools button flips it. */
    val toggleState = MutableStateFlow(false)
    val navigationView: LiveData<Boolean> = toggleState.asLiveData()

    /**
     * Back-press state: true while a second back press within 2 s would leave the map
     * (ToggleBackCallback). busyEvents tells the screen to finish (true) or to ask for the second
     * press (false).
     */
    @JvmField
    var isTracking = false
    val busyEvents = MutableLiveData<Boolean>()
    val busyEventsView: LiveData<Boolean> get() = busyEvents

    /** Whether the camera follows the location (the follow button). */
    val gpsStatus = MutableLiveData(savedParams.followLocationEnabled)

    /** The location fixes of the device. */
    val locationSource: LocationDataSource get() = dataSources.store

    /** The follow mode as a flow. */
    val gpsStatusLiveData: Flow<Boolean> get() = gpsStatus.asFlow()

    /** Whether the device's GPS is on. */
    val compass: Flow<GpsState> get() = dataSources.status

    // Fixes at the recording service's pace (10 m / 5 s), enough for the marker and a distance label.
    private val fixes: Flow<Location> =
        locationSource.getLocationFlowWithDifferentIntervals(10f, 5000L).filterNotNull()

    /**
     * The compass heading in degrees, null while no sensor reading is available. The shared source
     * sends its first null to its first collector only, so each collection starts with one here.
     */
    val headingSource: Flow<Float?> get() = dataSources.accountSettings.azimuth().onStart { emit(null) }

    /**
     * The user-location flow: each fix with the compass heading (turned to a true bearing) as its
     * bearing while slower than 5 km/h, again on each heading change, so the compass turns the map
     * in compass mode. BearingAdjuster is its compiled combine lambda.
     */
    @Suppress("UNCHECKED_CAST")
    val locationStateFlow: Flow<Location> = combine(
        headingSource,
        fixes,
        app.data.repository.BearingAdjuster(3, null) as suspend (Float?, Location) -> Location
    )

    /** The same flow, for the location marker, the circle ruler and the azimuth line. */
    val combinedAzimuth: Flow<Location> get() = locationStateFlow

    /** The saved points, tracks and schemes the map draws: points hidden, or in a hidden folder, stay off it. */
    val points: Flow<List<Point>>
        get() = combine(pointRepository.points, catalogRepository.getFoldersWithPointsCount()) { points, folders ->
            val hiddenFolders = folders.filterNot { it.folder.visible }.map { it.folder.id }
            points.filterNot { it.folderId in hiddenFolders }
        }
    val overlays: Flow<List<app.map.model.TrackWithPoints>> get() = trackRepository.getRideList()
    val selection: Flow<app.map.model.TrackWithPoints?> get() = trackRepository.getLatestRide()

    /**
     * The camera came to rest inside the scheme markers' zoom range (MapDelegate.updateFollowMode):
     * the map draws only the markers in view, so it places them again for the new view.
     */
    val schemeMarkersRefresh = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(Unit) }
    val schemeMarkers: Flow<List<Scheme>>
        get() = combine(paymentRepository.observeSchemes(), schemeMarkersRefresh) { schemes, _ -> schemes }

    /**
     * The offline schemes the user shows, in their order, each at its transparency (0 opaque, 1
     * invisible). No scheme password is handed over anywhere in the app, so the databases are
     * opened without one: encrypted tiles stay unreadable.
     */
    val layers: Flow<List<TileDatabase>> = schemeRepository.getEvents().map { schemes ->
        schemes.filter { it.isDisplay }.sortedBy { it.sort }.map { scheme ->
            TileDatabase(File(scheme.pathToFile), null, 256, Resources.getSystem().displayMetrics.density)
                .apply { scaleFactor = scheme.transparency }
        }
    }

    /** The quick action button: shown only inside the zoom range it suits (MapDelegate). */
    @JvmField
    var quickActionVisible = false
    val quickActionToShow: LiveData<QuickAction?> = MutableLiveData()

    /** The distance ruler: off, or the points measured so far and their length. */
    val mutableMeasureState = MutableLiveData<MeasureState>(MeasureState.Disabled)
    val measureState: LiveData<MeasureState> get() = mutableMeasureState

    /** The ruler's points, for drawing its line. */
    val routePointsLiveData: LiveData<List<Coordinates>> =
        mutableMeasureState.map { (it as? MeasureState.Measuring)?.supportPoints ?: emptyList() }

    /** Adds a point to the ruler (the map centre): the first one starts measuring, each next one adds its leg. */
    fun addRoutePoint(point: Coordinates) {
        val state = mutableMeasureState.value as? MeasureState.Measuring ?: MeasureState.Measuring(emptyList(), 0f)
        val last = state.supportPoints.lastOrNull()
        val leg = if (last == null) 0f else FloatArray(1).also {
            Location.distanceBetween(last.latitude, last.longitude, point.latitude, point.longitude, it)
        }[0]
        mutableMeasureState.value = MeasureState.Measuring(state.supportPoints + point, state.distance + leg)
    }

    /** How the map turns (north up or with the compass); the compass button switches it. */
    val rotationModeState = MutableLiveData<RotationMode?>()

    /** What set the current rotation: one of the buttons, or a gesture after one. */
    val rotationModeStateView = MutableLiveData<viewmodel.RotationMode?>()

    /** The own-location marker is drawn once the location permission is granted. */
    fun isLocationMarkerEnabled(): Boolean = actionResult.value is PermissionState.Granted

    /** The centre of the point sheet's point (or null when none is shown). */
    val currentCoordinates = MutableLiveData<Coordinates?>()

    private val _targetPoint = MutableLiveData<Point?>()

    /** The point the user heads to; the distance to it is shown while it is set. */
    val targetPoint: LiveData<Point?> get() = _targetPoint

    fun setTargetPoint(point: Point?) {
        _targetPoint.value = point
    }

    private val lastLocation: LiveData<Location> = locationStateFlow.asLiveData()

    /** Metres from the last known location to the shown point, null while either is unknown. */
    val distanceToTarget: LiveData<Float?> = MediatorLiveData<Float?>().apply {
        val update = {
            val from = lastLocation.value
            val to = currentCoordinates.value
            value = if (from == null || to == null) null else FloatArray(1).also {
                Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, it)
            }[0]
        }
        addSource(lastLocation) { update() }
        addSource(currentCoordinates) { update() }
    }

    /** The scheme whose marker was tapped. */
    val selectedSchemeId = MutableLiveData<String?>()

    /** The tapped scheme as the store knows it, for the scheme dialog. */
    val searchResults: Flow<Scheme> = selectedSchemeId.asFlow().filterNotNull()
        .flatMapLatest { paymentRepository.observeScheme(it) }
        .filterNotNull()

    /** Called when a map item is selected or, with null, released. */
    fun selectItem(scheme: Scheme?) {
        selectedSchemeId.value = scheme?.id
    }

    /** Shows the given scheme on the map: it becomes the selected one and the camera goes to its bounds. */
    fun selectScheme(scheme: Scheme, moveCamera: Boolean) {
        selectedSchemeId.value = scheme.id
        if (moveCamera) getSchemeBoundsAsync(scheme.id)
    }

    /**
     * A scheme marker was tapped: the selection is published before the dialog event, so the
     * dialog reads the tapped scheme (SchemeMarkerClickAction.java is this launch's compiled body).
     */
    fun handleSchemeMarkerClick(scheme: Scheme) {
        viewModelScope.launch {
            selectedSchemeId.value = scheme.id
            mapEvents.value = MapDialogAction.ShowSchemeMarkerDialog(scheme)
        }
    }

    /** Switches the demo scheme on or off (DemoSchemeToggleAction.java is this launch's compiled body). */
    fun setShowDemoScheme(show: Boolean) {
        viewModelScope.launch {
            settingsRepository.setShowDemoScheme(show)
        }
    }
}
