/*
 * Checks how BearingAdjuster picks a location's bearing. It is driven the same way the map
 * combines a compass-heading flow with the location-fix flow. A slow fix takes the compass heading
 * corrected by the local magnetic declination. A fast fix, or a missing heading, keeps the fix's
 * own bearing.
 */
package app.data.repository

import android.app.Application
import android.hardware.GeomagneticField
import android.location.Location
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BearingAdjusterTest {
    // combined as MapViewModel.combinedAzimuth combines the compass heading with the fixes
    @Suppress("UNCHECKED_CAST")
    private fun combined(heading: Float?, fix: Location): Location = runBlocking {
        // Each flow emits once, so first() returns the single combined location. The cast lets the
        // adjuster object be passed as the two-argument combine transform.
        combine(flowOf(heading), flowOf(fix), BearingAdjuster(3, null) as suspend (Float?, Location) -> Location).first()
    }

    private fun fix(speed: Float) = Location("gps").apply {
        latitude = 64.5; longitude = 40.5; bearing = 10f; this.speed = speed
    }

    @Test
    fun aSlowFixTakesTheCompassHeadingPlusDeclinationAFastOneKeepsItsOwn() {
        // Declination depends on the time, so it is computed at run time rather than hard-coded.
        val declination = GeomagneticField(64.5f, 40.5f, 0f, System.currentTimeMillis()).declination
        // At 1 m/s the compass is used: 350 plus the declination, wrapped into 0 to 360. Adding
        // 360 before the modulo keeps a negative sum positive.
        assertEquals((350f + declination + 360f) % 360f, combined(350f, fix(1f)).bearing, 0.01f)
        // At 2 m/s the GPS bearing of 10 is kept, so the switch happens between these two speeds.
        assertEquals(10f, combined(350f, fix(2f)).bearing, 0f)
        assertEquals(10f, combined(null, fix(1f)).bearing, 0f)
    }
}
