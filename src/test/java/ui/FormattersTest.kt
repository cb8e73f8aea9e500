/*
 * Checks, under Robolectric with the ru qualifier, how distances and server dates are formatted in
 * Russian, so the expected strings carry Russian units and month names and a decimal comma.
 */
package ui

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class FormattersTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun distanceIsShownInMetresBelowAKilometreThenInKilometres() {
        // 850.7 m is expected as 850, not 851, so metres are cut, not rounded.
        assertEquals("850 м", DistanceFormatter.formatDistance(850.7f, context))
        assertEquals("1,5 км", DistanceFormatter.formatDistance(1500f, context))
        assertEquals("12 км", DistanceFormatter.formatDistance(12345f, context))
        // Between the ranges' ends: under a kilometre still in metres, under ten in tenths.
        assertEquals("999 м", DistanceFormatter.formatDistance(999.5f, context))
        // 9999.5 m is 9.9995 km, which rounds up to 10,0 at one decimal.
        assertEquals("10,0 км", DistanceFormatter.formatDistance(9999.5f, context))
    }

    @Test
    fun serverDateBecomesARussianDateAndBadInputStaysAsItIs() {
        assertEquals("5 марта 2024 г.", DateFormatter.formatDate("2024.03.05"))
        // Text that doesn't parse as a date is expected back unchanged.
        assertEquals("вчера", DateFormatter.formatDate("вчера"))
    }
}
