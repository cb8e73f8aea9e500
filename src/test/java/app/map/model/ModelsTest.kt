/*
 * Checks three small model behaviours. Converted coordinates survive a fragment-result Bundle
 * written to a Parcel and read back. LocationState converts to coordinates, with zeros when empty.
 * Outcome.map transforms only a success and passes both failure kinds through unchanged.
 */
package app.map.model

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import compat.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obtavia.domain.models.Point
import ui.toCoordinates

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelsTest {

    @Test
    fun convertedCoordinatesSurviveAFragmentResultBundleThroughAParcel() {
        val result = bundleOf("converted_coordinates_key" to Coordinates(55.755826, -37.617300))

        val parcel = Parcel.obtain()
        result.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // setDataPosition(0) rewinds the parcel so the bundle is read from its start.
        val restored = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        @Suppress("DEPRECATION")
        val coordinates = restored.getSerializable("converted_coordinates_key") as Coordinates
        assertEquals(Coordinates(latitude = 55.755826, longitude = -37.617300), coordinates)
    }

    @Test
    fun locationStateGivesThePointsCoordinatesOrZeroWhenUnknown() {
        val point = Point(latitude = 53.0291, longitude = 45.2709)
        assertEquals(Coordinates(53.0291, 45.2709), LocationState.Exist(point).toCoordinates())
        // An empty state gives 0,0 rather than null.
        assertEquals(Coordinates(0.0, 0.0), LocationState.Empty.toCoordinates())
    }

    @Test
    fun outcomeMapTransformsOnlySuccessAndCarriesFailuresOver() {
        // The cast types each value as Outcome<Int>, so map is called on the general type.
        val success = (Outcome.Success(21) as Outcome<Int>).map { it * 2 }
        assertEquals(42, (success as Outcome.Success).value)

        val cause = IllegalStateException("offline")
        val failure = (Outcome.Failure(cause) as Outcome<Int>).map { it * 2 }
        // The failure keeps the very same exception instance.
        assertSame(cause, (failure as Outcome.Failure).exception)

        val error = (Outcome.ErrorWithCode("not found", 404) as Outcome<Int>).map { it * 2 }
        assertTrue(error is Outcome.ErrorWithCode)
        assertEquals(404, (error as Outcome.ErrorWithCode).code)
        // ErrorWithCode keeps both its message and its code through map.
        assertEquals("not found", error.message)
    }
}
