/*
 * Checks that the repository returns its defaults when nothing has been saved, and that saved
 * values are read back by a second repository built over the same context. This shows the values
 * live in the settings store, not in the repository object. Each test builds its repositories
 * fresh through repository().
 */
package app.data.repository

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.map.model.AzimuthSensorType
import app.map.model.CircleRulerType
import app.map.model.MapType
import app.map.model.MarkerType
import app.map.model.QuickAction
import app.prefs.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A new SettingsStore is built on every call, so values seen by a later call must have come
     * from persistent storage.
     */
    private fun repository() = SettingsRepositoryImpl(SettingsStore(context))

    @Test
    fun defaultsBeforeAnythingIsSaved() = runBlocking {
        val settings = repository()
        assertEquals(MapType.GoogleHybrid, settings.getMapType())
        // With nothing saved, the map centre defaults to 45.2709, 53.0291.
        assertEquals(45.2709, settings.getMapCenter().latitude, 0.0)
        assertEquals(53.0291, settings.getMapCenter().longitude, 0.0)
        assertEquals(QuickAction.GOTO_STORE, settings.getQuickActionFlow().first())
        assertEquals(AzimuthSensorType.ROTATION_VECTOR, settings.getAzimuthSensorType())
        // The demo scheme is off until it is set.
        assertFalse(settings.isDemoScheme())
    }

    @Test
    fun settingsSurviveANewRepository() = runBlocking {
        with(repository()) {
            setMapType(MapType.Osm)
            setMapLocation(59.93, 30.31)
            setZoom(12.5f)
            setMarkerType(MarkerType.BOAT)
            setCircleRulerType(CircleRulerType.CIRCLE_RULER_20_40)
            setQuickAction(QuickAction.NONE_ACTION)
            setAzimuthSensorType(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD)
            setAccountLogin("+79990000000")
            setFirstLaunch(100L)
            // A second first-launch time is ignored; the check below still reads 100.
            setFirstLaunch(200L)
        }
        with(repository()) {
            assertEquals(MapType.Osm, getMapType())
            // The plain getter and the flow both report the saved map type.
            assertEquals(MapType.Osm, getMapTypeFlow().first())
            assertEquals(59.93, getMapCenter().latitude, 0.0)
            assertEquals(30.31, getMapCenter().longitude, 0.0)
            assertEquals(12.5f, getZoom())
            assertEquals(MarkerType.BOAT, getMarkerTypeFlow().first())
            assertEquals(CircleRulerType.CIRCLE_RULER_20_40, getCircleRulerTypeFlow().first())
            assertEquals(QuickAction.NONE_ACTION, getQuickActionFlow().first())
            assertEquals(AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD, getAzimuthSensorTypeFlow().first())
            // The login that was saved is what getAccountIdentifier returns.
            assertEquals("+79990000000", getAccountIdentifier())
            assertEquals(100L, getFirstLaunch())
            clearAccount()
            // Clearing the account leaves an empty identifier, not null.
            assertEquals("", getAccountIdentifier())
        }
    }
}
