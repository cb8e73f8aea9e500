/*
 * Builds CoordinatesConverterViewModel directly and checks the converter state it emits for each
 * format, its latitude and longitude direction state, and roundCoordinate's six-decimal, half-up
 * rounding. The plain Application in @Config keeps the app's own startup out of the test.
 */
package ru.obtavia.app.ui.fragments.point.coordinatesconverter

import androidx.lifecycle.Observer
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoordinatesConverterViewModelTest {
    private val viewModel = CoordinatesConverterViewModel()

    @Test
    fun formatsShowTheirFieldsAndDirectionsAndRoundingHold() {
        val shown = mutableListOf<ConverterState>()
        // observeForever needs no lifecycle; the first entry recorded is the state held before any
        // format is set.
        viewModel.uiState.observeForever(Observer { shown += it })
        listOf(CoordinatesFormat.DecimalDegrees, CoordinatesFormat.DegreesMinutes, CoordinatesFormat.DMS)
            .forEach { viewModel.coordinatesFormat.value = it }
        assertEquals(
            listOf(ConverterState.HideExtraFields, ConverterState.Decimal, ConverterState.DegreeMinute, ConverterState.Full),
            shown
        )

        assertEquals(LatitudeDirection.N to LongitudeDirection.E, viewModel.latitudeDirection() to viewModel.longitudeDirection())
        viewModel.setLatitudeDirection(LatitudeDirection.S)
        viewModel.setLongitudeDirection(LongitudeDirection.W)
        assertEquals(LatitudeDirection.S, viewModel.buttonState.value!!.cardinalDirectionsLat)
        assertEquals(LongitudeDirection.W, viewModel.longitudeDirection())

        // six decimals, half up, from the number as written (a Float argument keeps its digits)
        assertEquals(55.758333, viewModel.roundCoordinate(55.0 + 45.5 / 60), 0.0)
        // The seventh decimal is 5, so rounding half up, away from zero, gives -37.123457.
        assertEquals(-37.123457, viewModel.roundCoordinate(-37.1234565), 0.0)
        // Widened directly, 55.7558f is 55.7557983…, which would round to 55.755798; the expected
        // 55.7558 shows that the Float's decimal form is used.
        assertEquals(55.7558, viewModel.roundCoordinate(55.7558f), 0.0)
    }
}
