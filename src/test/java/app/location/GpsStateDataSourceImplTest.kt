/*
 * Checks that the GPS state flow follows the location provider. The provider is switched off and
 * then on through the Robolectric shadow, and each time the first value of a fresh collection is
 * checked.
 */
package app.location

import android.app.Application
import android.content.Context
import android.location.LocationManager
import domain.GpsState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpsStateDataSourceImplTest {
    @Test
    fun gpsStateFollowsTheProvider() = runBlocking {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val source = GpsStateDataSourceImpl(manager)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // A fresh collection after each toggle reports the provider's current state.
        assertEquals(GpsState.GPS_DISABLED, source.gpsState().first())
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertEquals(GpsState.GPS_ENABLED, source.gpsState().first())
    }
}
