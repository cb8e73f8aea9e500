package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.repository.SettingsRepository
import app.map.model.CircleRulerType
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.QuickAction

/**
 * The map screens' view model (also named map.MapViewModel and viewmodel.MapViewModel by callers).
 * It holds the members the built map files use: the map settings, read from and written to the
 * settings store. MapViewModelDefinition's other constructor arguments (schemes, files, payments,
 * downloads, network check, data sources) come with the areas that own those types.
 */
class MapViewModel(
    val settingsRepository: SettingsRepository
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
}
