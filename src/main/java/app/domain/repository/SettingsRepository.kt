/*
 * Declares the persisted app settings, mostly as setter and getter pairs. Plain getters read a
 * value once, while the Flow getters let the map screen observe changes. MapViewModel turns the
 * map type, marker, ruler, quick action, gesture rotation and azimuth flows into LiveData.
 * Timestamps and dates are Long values, and isDemoScheme is the only suspend member.
 */
package app.domain.repository

import app.map.model.AzimuthSensorType
import app.map.model.CircleRulerType
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.QuickAction
import kotlinx.coroutines.flow.Flow
import ru.obtavia.domain.models.Point

/**
 * The app's stored settings (implemented by SettingsRepositoryImpl over the "settings" preferences).
 */
interface SettingsRepository {
    fun clearAccount()
    fun getLastSchemesUpdateTs(): Long
    fun setLastSchemesUpdateTs(ts: Long)
    fun setKeepScreenOn(keepOn: Boolean)
    fun getKeepScreenOnFlow(): Flow<Boolean>
    fun setQuickAction(quickAction: QuickAction)
    fun getQuickActionFlow(): Flow<QuickAction>
    fun setMarkerType(markerType: MarkerType)
    fun setCircleRulerType(circleRulerType: CircleRulerType)
    fun setMapType(mapType: MapType)
    /**
     * Takes the centre as two separate coordinates, while getMapCenter returns it as a single
     * Point.
     */
    fun setMapLocation(lat: Double, lng: Double)
    fun setZoom(zoom: Float)
    /**
     * Unlike isDemoScheme this is not suspend, yet MapViewModel calls it inside a viewModelScope
     * launch.
     */
    fun setShowDemoScheme(show: Boolean)
    fun setGestureRotationEnabled(enabled: Boolean)
    suspend fun isDemoScheme(): Boolean
    fun getAccountIdentifier(): String
    fun setAccountLogin(phone: String)
    fun getMarkerTypeFlow(): Flow<MarkerType>
    fun getCircleRulerTypeFlow(): Flow<CircleRulerType>
    fun getMapTypeFlow(): Flow<MapType>
    fun getMapType(): MapType
    fun getGestureRotationEnabledFlow(): Flow<Boolean>
    fun getMapCenter(): Point
    fun setAzimuthSensorType(azimuthSensorType: AzimuthSensorType)
    fun setAzimuthEnabled(enabled: Boolean)
    fun getAzimuthSensorTypeFlow(): Flow<AzimuthSensorType>
    fun getAzimuthEnabledFlow(): Flow<Boolean>
    fun getAzimuthSensorType(): AzimuthSensorType
    fun setScreenFixed(isFixed: Boolean)
    fun getIsScreenFixed(): Boolean
    fun getLastSendFirebaseTokenDate(): Long
    fun setLastSendFirebaseTokenDate(value: Long)
    fun setFirstLaunch(ts: Long)
    fun getFirstLaunch(): Long
    fun getZoom(): Float
    fun getNotificationRequested(): Boolean
    fun setNotificationRequested(requested: Boolean)
}
