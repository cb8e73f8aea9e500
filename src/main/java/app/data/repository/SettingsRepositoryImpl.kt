/*
 * Persists app settings in the SharedPreferences held by SettingsStore, each setting under its own
 * string key, with a default supplied at every read. Setters open an editor, put one value and
 * apply it, so the disk write happens asynchronously; only setScreenFixed commits. Each flow
 * getter reads the current value, seeds a MutableStateFlow with it and registers a listener that
 * is given that flow and the prefs. It then returns the flow with an onCompletion step that
 * unregisters the listener. Registration happens when the getter is called, while removal waits
 * until collection of the returned flow ends. Integer settings are mapped back to enum entries
 * from SettingsOptions by their value field.
 */
package app.data.repository

import android.annotation.SuppressLint
import app.domain.repository.SettingsRepository
import app.map.model.AzimuthSensorType
import app.map.model.CircleRulerType
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.QuickAction
import app.prefs.AzimuthEnabledListener
import app.prefs.AzimuthSensorListener
import app.prefs.CircleRulerListener
import app.prefs.GestureRotationListener
import app.prefs.KeepScreenOnListener
import app.prefs.MapTypeListener
import app.prefs.MarkerTypeListener
import app.prefs.QuickActionListener
import app.prefs.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import ru.obtavia.domain.models.Point

internal class SettingsRepositoryImpl(
        private val preferences: SettingsStore
) : SettingsRepository {

    /**
     * Removes all three keys that getAccountIdentifier reads in one batch, so afterwards that
     * method falls through to the empty string.
     */
    override fun clearAccount() {
        preferences.prefs
            .edit()
            .remove("account_login")
            .remove("profile_phone")
            .remove("profile_email")
            .apply()
    }

    /**
     * Returns -1 when no update time was ever saved, which separates never-updated from any real
     * timestamp.
     */
    override fun getLastSchemesUpdateTs(): Long {
        return preferences.prefs.getLong("last_schemes_update_ts", -1L)
    }

    override fun setLastSchemesUpdateTs(ts: Long) {
        preferences.prefs
            .edit()
            .putLong("last_schemes_update_ts", ts)
            .apply()
    }

    // Запрет засыпания экрана
    override fun setKeepScreenOn(keepOn: Boolean) {
        preferences
            .prefs
            .edit()
            .putBoolean("keep_screen_on", keepOn)
            .apply()
    }

    /**
     * Every call registers a new listener, and the starting value is read synchronously here,
     * defaulting to true when the key is absent.
     */
    override fun getKeepScreenOnFlow(): Flow<Boolean> {
        return with (preferences.prefs) {
            val mutableFlow = MutableStateFlow(getBoolean("keep_screen_on", true))
            val listener = KeepScreenOnListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            // A StateFlow never completes on its own, so this onCompletion runs only when the
            // collecting coroutine is cancelled or fails. flowOn moves the upstream collection to
            // the IO dispatcher.
            mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                .flowOn(Dispatchers.IO)
        }
    }

    override fun setQuickAction(quickAction: QuickAction) {
        preferences.prefs
                .edit()
                .putInt("quick_action_id", quickAction.value)
                .apply()
    }

    /**
     * Follows the same pattern as getKeepScreenOnFlow, but the raw int is handed to
     * QuickActionFlow, which emits QuickAction values. An absent key starts the flow at 0.
     */
    override fun getQuickActionFlow(): Flow<QuickAction> {
        return with (preferences.prefs) {
            val quickActionId = getInt("quick_action_id", 0)
            val mutableFlow = MutableStateFlow(quickActionId)
            val listener = QuickActionListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            QuickActionFlow(
                mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                    .flowOn(Dispatchers.IO)
            )
        }
    }

    // Тип маркера
    override fun setMarkerType(markerType: MarkerType) {
        preferences.prefs
                .edit()
                .putInt("marker_type_id", markerType.value)
                .apply()
    }

    // Тип линейки
    override fun setCircleRulerType(circleRulerType: CircleRulerType) {
        preferences.prefs
                .edit()
                .putInt("circle_ruler_type", circleRulerType.value)
                .apply()
    }

    // Тип карты
    override fun setMapType(mapType: MapType) {
        preferences.prefs
                .edit()
                .putInt("map_type", mapType.value)
                .apply()
    }

    // Координаты хранятся как биты double в long
    override fun setMapLocation(lat: Double, lng: Double) {
        preferences.prefs
                .edit()
                .putLong("map_latitude", lat.toBits())
                .putLong("map_longitude", lng.toBits())
                .apply()
    }

    // Сохраненный зум
    override fun setZoom(zoom: Float) {
        preferences.prefs
                .edit()
                .putFloat("zoom", zoom)
                .apply()
    }

    // Демо-схема
    override fun setShowDemoScheme(show: Boolean) {
        preferences.prefs
                .edit()
                .putBoolean("show_demo_scheme", show)
                .apply()
    }

    // Вращение карты жестами
    override fun setGestureRotationEnabled(enabled: Boolean) {
        preferences.prefs
            .edit()
            .putBoolean("gesture_rotation_enabled", enabled)
            .apply()
    }

    override suspend fun isDemoScheme(): Boolean {
        // The read runs on the IO dispatcher rather than the caller's thread, and an unset key
        // counts as false.
        return withContext(Dispatchers.IO) {
            preferences.prefs.getBoolean("show_demo_scheme", false)
        }
    }

    // Логин, иначе e-mail, иначе телефон профиля
    override fun getAccountIdentifier(): String {
        return with(this.preferences.prefs) {
            // If none of the three keys holds a string, the result is the empty string, for
            // example right after clearAccount.
            getString("account_login", null)
                ?: getString("profile_email", null)
                    ?: getString("profile_phone", null)
                        ?: ""
        }
    }

    /**
     * The argument, named phone, is stored under account_login, the first key that
     * getAccountIdentifier checks.
     */
    override fun setAccountLogin(phone: String) {
        preferences.prefs
            .edit()
            .putString("account_login", phone)
            .apply()
    }

    /**
     * Returns the concrete MarkerTypeFlow wrapper. An absent key starts it at 0, and the listener
     * is registered before any collector subscribes.
     */
    override fun getMarkerTypeFlow(): MarkerTypeFlow {
       return with (preferences.prefs) {
           val value = getInt("marker_type_id", 0)
           val mutableFlow = MutableStateFlow(value)
           val listener = MarkerTypeListener(mutableFlow, this)
           this.registerOnSharedPreferenceChangeListener(listener)
           MarkerTypeFlow(
               mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                   .flowOn(Dispatchers.IO)
           )
       }
    }

    /**
     * Works like getMarkerTypeFlow for the circle ruler key and also starts at 0 when the key is
     * unset.
     */
    override fun getCircleRulerTypeFlow(): CircleRulerTypeFlow {
       return with(preferences.prefs) {
           val value = getInt("circle_ruler_type", 0)
           val mutableFlow = MutableStateFlow(value)
           val listener = CircleRulerListener(mutableFlow, this)
           this.registerOnSharedPreferenceChangeListener(listener)
           CircleRulerTypeFlow(
               mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                   .flowOn(Dispatchers.IO)
           )
       }
    }

    override fun getMapTypeFlow(): MapTypeFlow {
        return with (preferences.prefs) {
            // The default of 4 is the same default that getMapType uses, so the flow and the
            // one-shot getter read an unset key as the same int.
            val value = getInt("map_type", 4)
            val mutableFlow = MutableStateFlow(value)
            val listener = MapTypeListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            MapTypeFlow(
                mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                    .flowOn(Dispatchers.IO)
            )
        }
    }

    override fun getMapType(): MapType {
        // The stored int is re-read inside the predicate for each entry checked. When no entry's
        // value equals it, GoogleHybrid is returned.
        return SettingsOptions.mapTypes.find { mt -> preferences.prefs.getInt("map_type", 4) == mt.value }
            ?: MapType.GoogleHybrid
    }

    override fun getGestureRotationEnabledFlow(): Flow<Boolean> {
        return with(preferences.prefs) {
            // Unlike the keep-screen-on flow, rotation starts disabled when the key is absent.
            val gestureRotationEnabled = this.getBoolean("gesture_rotation_enabled", false)
            val mutableFlow = MutableStateFlow(gestureRotationEnabled)
            val listener = GestureRotationListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                .flowOn(Dispatchers.IO)
        }
    }

    override fun getMapCenter(): Point {
        return with(preferences.prefs) {
            // Missing keys fall back to SettingsStore's default bit patterns, which are decoded
            // the same way as saved coordinates.
            val lat = getLong("map_latitude", SettingsStore.DEFAULT_LATITUDE_BITS)
            val lng = getLong("map_longitude", SettingsStore.DEFAULT_LONGITUDE_BITS)
            // Named, since Point's first parameter is its id.
            Point(longitude = Double.fromBits(lng), latitude = Double.fromBits(lat))
        }
    }

    override fun setAzimuthSensorType(azimuthSensorType: AzimuthSensorType) {
        preferences.prefs
            .edit()
            .putInt("azimuth_sensor_type", azimuthSensorType.value)
            .apply()
    }

    override fun setAzimuthEnabled(enabled: Boolean) {
        preferences.prefs
            .edit()
            .putBoolean("azimuth_enabled", enabled)
            .apply()
    }

    override fun getAzimuthSensorTypeFlow(): AzimuthSensorTypeFlow {
        return with(preferences.prefs) {
            // The int goes to AzimuthSensorTypeFlow, which maps it to an enum entry and falls back
            // to ROTATION_VECTOR for unknown values.
            val value = getInt("azimuth_sensor_type", 0)
            val mutableFlow = MutableStateFlow(value)
            val listener = AzimuthSensorListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            AzimuthSensorTypeFlow(
                mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                    .flowOn(Dispatchers.IO)
            )
        }
    }

    override fun getAzimuthEnabledFlow(): Flow<Boolean> {
        return with(preferences.prefs) {
            // The setting starts as true when the key was never written.
            val value = getBoolean("azimuth_enabled", true)
            val mutableFlow = MutableStateFlow(value)
            val listener = AzimuthEnabledListener(mutableFlow, this)
            this.registerOnSharedPreferenceChangeListener(listener)
            mutableFlow.onCompletion { unregisterOnSharedPreferenceChangeListener(listener) }
                .flowOn(Dispatchers.IO)
        }
    }

    override fun getAzimuthSensorType(): AzimuthSensorType {
        // Uses the same lookup and ROTATION_VECTOR fallback as AzimuthSensorTypeFlow, so this
        // getter and the flow agree. For example, a stored value that matches no entry yields
        // ROTATION_VECTOR in both.
        return SettingsOptions.azimuthSensorTypes.find { preferences.prefs.getInt("azimuth_sensor_type", 0) == it.value }
            ?: AzimuthSensorType.ROTATION_VECTOR
    }

    /**
     * commit writes to disk before returning, whereas apply only schedules the disk write. The
     * lint warning about commit is suppressed, and commit's boolean result is ignored.
     */
    @SuppressLint("ApplySharedPref")
    override fun setScreenFixed(isFixed: Boolean) {
        preferences
            .prefs
            .edit()
            .putBoolean("is_screen_fixed", isFixed)
            .commit()
    }

    override fun getIsScreenFixed(): Boolean {
        // An unset key reads as true, so the screen counts as fixed until setScreenFixed stores
        // otherwise.
        return preferences.prefs.getBoolean("is_screen_fixed", true)
    }

    override fun getLastSendFirebaseTokenDate(): Long {
        // Returns -1 when no token send time was ever stored.
        return preferences.prefs.getLong("last_send_firebase_token_date", -1L)
    }

    override fun setLastSendFirebaseTokenDate(value: Long) {
        preferences.prefs.edit()
            .putLong("last_send_firebase_token_date", value)
            .apply()
    }

    // Сохраняется только при первом вызове
    override fun setFirstLaunch(ts: Long) {
        // -1 also serves as the not-yet-set marker. A first call with 1000 stores it, and a later
        // call with 2000 sees 1000 and leaves it. A call that passes -1 itself leaves the key
        // looking unset.
        val currentTs = preferences.prefs.getLong("first_launch", -1L)
        if (currentTs == -1L) {
            preferences.prefs.edit()
                .putLong("first_launch", ts)
                .apply()
        }
    }

    override fun getFirstLaunch(): Long {
        return preferences.prefs.getLong("first_launch", -1L)
    }

    override fun getZoom(): Float {
        // Falls back to a zoom of 20 when setZoom was never called.
        return preferences.prefs.getFloat("zoom", 20.0f)
    }

    /**
     * An unset key reads as false.
     */
    override fun getNotificationRequested(): Boolean =
        preferences.prefs.getBoolean("notification_requested", false)

    override fun setNotificationRequested(requested: Boolean) {
        preferences.prefs.edit().putBoolean("notification_requested", requested).apply()
    }

    /**
     * These enum entry lists serve as lookup tables. Callers match a stored int against each
     * entry's value with find, so the first entry that carries that value wins.
     */
    object SettingsOptions {

        val quickActions = QuickAction.entries
        val mapTypes = MapType.entries
        val azimuthSensorTypes = AzimuthSensorType.entries
        val circleRulerTypes = CircleRulerType.entries
        val markerTypes = MarkerType.entries
    }

}
